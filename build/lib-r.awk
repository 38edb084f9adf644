# Writes R.java for one library package: the library's own symbols (its R.txt, the second file)
# with the values that aapt gave them in the app's R.txt (the first file), as Android's build does.
# Usage: awk -v pkg=<package> -f lib-r.awk <app R.txt> <library R.txt>
FNR == NR { key = $2 " " $3; val = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", val); app[key] = val; next }
{
  type = $1; cls = $2; name = $3; key = cls " " name
  if (!(key in app)) next
  if (!(cls in seen)) { seen[cls] = 1; order[++n] = cls }
  body[cls] = body[cls] "    public static " (type == "int[]" ? "int[]" : "int") " " name " = " app[key] ";\n"
}
END {
  print "package " pkg ";\n\npublic final class R {"
  for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
  print "}"
}
