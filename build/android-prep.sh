#!/usr/bin/env bash
# Android steps that Maven has no plug-in for here:
#  1. unpack each AAR that Maven copied to target/aar-files/{main,test}; its classes go into target/(test-)classes
#  2. rewrite the AAR resources that Debian's aapt (v1) does not accept
#  3. link the app's resources with the AARs' with aapt; it writes R.java for com.zalrivik and the .ap_
#  4. write an R class for each AAR package with the app's final ids (build/lib-r.awk)
#  5. tell Robolectric where the linked resources are
# Usage: android-prep.sh <project dir> <target dir> <app package> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; pkg=$3; fw=$4
r_src=$target/generated-sources/r
rm -rf "$r_src"; mkdir -p "$r_src" "$target/r-txt"

unpack() { # <archive> <dir>
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi
}

fix_res() { # aapt v1 fixes, in place, on an unpacked AAR's res/
  local res=$1
  find "$res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[^<]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[A-Za-z]+")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[A-Za-z]+")#<attr \1#g' \
    -e 's#<attr name="android:lStar"#<attr name="android_lStar" format="float"#g' \
    -e '/<item name="android:lStar">/d' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" name="\1" format="fraction">\2</item>#g'
  find "$res" -name '*.xml' -print0 | xargs -0 -r sed -i -E 's# android:lStar="[^"]*"##g'
  # framework-res.apk is API 29: drop the resources for API 30 and later (Android falls back to the others)
  find "$res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
  # aapt v1 does not always see an id that another file makes with @+id: declare each one
  mkdir -p "$res/values"
  { echo '<resources>'; { grep -rhoE '@\+id/[A-Za-z0-9_]+' "$res" || true; } | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
    echo '</resources>'; } > "$res/values/aapt-ids.xml.tmp"
  mv "$res/values/aapt-ids.xml.tmp" "$res/values/aapt-ids.xml"
  # aapt v1 has no <macro>: put each macro's value where it is used, and drop the definitions
  local macros; macros=$(grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$res" || true)
  if [ -n "$macros" ]; then
    sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s%@macro/\1([^A-Za-z0-9_]|$)%\2\\1%g#' <<<"$macros" > "$res/../macros.sed"
    grep -rlZ '@macro/' "$res" | xargs -0 -r sed -i -E -f "$res/../macros.sed"
    grep -rlZ '<macro ' "$res" | xargs -0 -r sed -i -E '/<macro name=/d'
  fi
}

res_args=(); asset_args=()
for scope in main test; do
  # the output folders start empty at each build, so that no class outlives its source (a file put back on the
  # exclusion list, a stand-in removed); the AARs' classes are unzipped into them again (about a second)
  out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
  rm -rf "$out"; mkdir -p "$out"
  for aar in "$target"/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$target/aars/$scope/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unpack "$aar" "$dir"
      [ -d "$dir/res" ] && fix_res "$dir/res"
      touch "$dir"
    fi
    [ -f "$dir/classes.jar" ] && unpack "$dir/classes.jar" "$out"
    for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unpack "$j" "$out"; done
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
    fi
  done
done

# the code reads one id through com.facebook.R, the R class of the Facebook SDK's older single package
app_assets=(); [ -d "$base/src/main/assets" ] && app_assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${app_assets[@]}" "${asset_args[@]}" \
  -I "$fw" --extra-packages com.facebook -J "$r_src" --output-text-symbols "$target/r-txt" -F "$target/app-resources.ap_"

# aapt writes Manifest.java when the manifest declares permissions; the project has its own com.zalrivik.Manifest
rm -f "$r_src/${pkg//.//}/Manifest.java"

for dir in "$target"/aars/main/*/; do
  [ -s "$dir/R.txt" ] || continue
  lib=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$lib" ] && [ "$lib" != "$pkg" ] || continue
  mkdir -p "$r_src/${lib//.//}"
  awk -v pkg="$lib" -f "$base/build/lib-r.awk" "$target/r-txt/R.txt" "$dir/R.txt" > "$r_src/${lib//.//}/R.java"
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/app-resources.ap_
android_custom_package=$pkg
EOF
