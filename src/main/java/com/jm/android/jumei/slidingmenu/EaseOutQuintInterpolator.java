/*
 * Eases animation progress with the curve 1 + (t−1)^5, so input 0 gives 0 and input 1 gives 1,
 * with motion slowing near the end.
 */
package com.jm.android.jumei.slidingmenu;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator
  implements Interpolator
{
  public float getInterpolation(float input)
  {
    // Example: input 0.5 gives f = −0.5 and f^5 = −0.03125, so the result is 0.96875.
    float f = input - 1.0F;
    return f * (f * f * f * f) + 1.0F;
  }
}
