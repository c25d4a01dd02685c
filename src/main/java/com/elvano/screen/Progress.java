/*
 * Contract for a float progress value that can be reset against a screen.
 */
package com.elvano.screen;

public interface Progress {
  void reset(BaseScreen screen);
  float getProgress();
}
