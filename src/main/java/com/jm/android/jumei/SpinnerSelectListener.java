/*
 * Starts a background thread running SpinnerSelectRunnable with the chosen position for every item
 * selection except the first callback received. The first callback only sets the flag, so the
 * initial selection the spinner reports does not start a request.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
  final ActiveListActivity activity;
  private boolean skipFirstSelection;

  SpinnerSelectListener(ActiveListActivity activity) {
    this.activity = activity;
    this.skipFirstSelection = false;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    // 跳过第一次的条目选项
    if (this.skipFirstSelection) {
      new Thread(new SpinnerSelectRunnable(this, position)).start();
    }
    // The flag is set after the check. A first call with position 0 only arms it, and a later call
    // with position 2 starts one thread for position 2.
    this.skipFirstSelection = true;
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {
    // do nothing
  }
}
