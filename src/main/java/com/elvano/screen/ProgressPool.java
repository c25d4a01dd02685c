/*
 * Single shared Progress: obtain overwrites its value and returns the same static instance to
 * every caller.
 */
package com.elvano.screen;

public class ProgressPool implements Progress {
  private static final ProgressPool INSTANCE = new ProgressPool();
  private float progress;
  boolean finished = false;
  boolean failed = false;
  BaseScreen screen;
  int step = 0;

  public static ProgressPool obtain(float progress) {
    INSTANCE.progress = progress;
    return INSTANCE;
  }

  @Override
  public float getProgress() {
    return progress;
  }
  /**
   * Clears the flags and the step and stores the screen, but leaves progress as it was last set.
   */
  @Override
  public void reset(BaseScreen screen) {
    finished = false;
    failed = false;
    this.screen = screen;
    step = 0;
  }
}
