/*
 * Gives typed access to the fragment_alg_chart layout: a FrameLayout root holding two buttons, an
 * MPAndroidChart LineChart, an EditText, two SwitchButtons and two LinearLayout containers. Either
 * inflate overload produces the tree and calls bind. bind resolves all eight children by id and
 * returns a binding only when every lookup succeeds; otherwise it throws NullPointerException with
 * the name of the first missing id. getRoot hands back the same FrameLayout instance on every
 * call.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;

public final class FragmentAlgChartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btControlSmarteq;

  @NonNull
  public final Button btSet;

  @NonNull
  public final LineChart chart1;

  @NonNull
  public final EditText etInterval;

  @NonNull
  public final SwitchButton sbAlgtestSmarteq;

  @NonNull
  public final SwitchButton sbAlgtestSmarteqBypass;

  @NonNull
  public final LinearLayout smartEQBypassContainer;

  @NonNull
  public final LinearLayout smartEQContainer;

  /**
   * Private; the eight views arrive here already checked as non-null by bind.
   */
  private FragmentAlgChartBinding(@NonNull FrameLayout rootView,
      @NonNull Button btControlSmarteq, @NonNull Button btSet, @NonNull LineChart chart1,
      @NonNull EditText etInterval, @NonNull SwitchButton sbAlgtestSmarteq,
      @NonNull SwitchButton sbAlgtestSmarteqBypass, @NonNull LinearLayout smartEQBypassContainer,
      @NonNull LinearLayout smartEQContainer) {
    this.rootView = rootView;
    this.btControlSmarteq = btControlSmarteq;
    this.btSet = btSet;
    this.chart1 = chart1;
    this.etInterval = etInterval;
    this.sbAlgtestSmarteq = sbAlgtestSmarteq;
    this.sbAlgtestSmarteqBypass = sbAlgtestSmarteqBypass;
    this.smartEQBypassContainer = smartEQBypassContainer;
    this.smartEQContainer = smartEQContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlgChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout_ attributes are not applied until it is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlgChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alg_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlgChartBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first required view that is missing.
    int id;
    // Order decides the message: if sb_algtest_smarteq and smartEQContainer were both absent, id
    // would still equal R.id.sb_algtest_smarteq when the block is left, so that name is reported.
    missingId: {
      id = R.id.bt_control_smarteq;
      Button btControlSmarteq = rootView.findViewById(id);
      if (btControlSmarteq == null) {
        break missingId;
      }

      id = R.id.bt_set;
      Button btSet = rootView.findViewById(id);
      if (btSet == null) {
        break missingId;
      }

      id = R.id.chart1;
      // findViewById is generic, so a view that has this id but is of a different class fails on
      // assignment with ClassCastException rather than with the missing-view error.
      LineChart chart1 = rootView.findViewById(id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.etInterval;
      EditText etInterval = rootView.findViewById(id);
      if (etInterval == null) {
        break missingId;
      }

      id = R.id.sb_algtest_smarteq;
      SwitchButton sbAlgtestSmarteq = rootView.findViewById(id);
      if (sbAlgtestSmarteq == null) {
        break missingId;
      }

      id = R.id.sb_algtest_smarteq_bypass;
      SwitchButton sbAlgtestSmarteqBypass = rootView.findViewById(id);
      if (sbAlgtestSmarteqBypass == null) {
        break missingId;
      }

      id = R.id.smartEQBypassContainer;
      LinearLayout smartEQBypassContainer = rootView.findViewById(id);
      if (smartEQBypassContainer == null) {
        break missingId;
      }

      id = R.id.smartEQContainer;
      LinearLayout smartEQContainer = rootView.findViewById(id);
      if (smartEQContainer == null) {
        break missingId;
      }

      return new FragmentAlgChartBinding((FrameLayout) rootView, btControlSmarteq, btSet, chart1,
          etInterval, sbAlgtestSmarteq, sbAlgtestSmarteqBypass, smartEQBypassContainer,
          smartEQContainer);
    }
    // getResourceName gives the package:type/entry form of the id; for an id that is not in the
    // resources, it would itself throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
