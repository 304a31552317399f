/*
 * Provides tracing section calls whose bodies are empty, so calling them has no effect.
 */
package com.bumptech.glide.util.pool;

public final class Trace {
  private static final int MAX_TAG_LENGTH = 127;
  private static final boolean DEBUG = false;

  private Trace() {}

  public static void beginSection(String tag) {
  }

  public static void endSection() {
  }

  public static void beginSection(String tag, Object arg1) {
  }

  public static void beginSection(String tag, Object arg1, Object arg2) {
  }

  public static void beginSection(String tag, Object arg1, Object arg2, Object arg3) {
  }

  /**
   * A 200-character tag becomes its first 126 characters, one fewer than MAX_TAG_LENGTH; tags of
   * 127 characters or fewer are returned unchanged.
   */
  private static String truncate(String value) {
    String result = value;
    if (value.length() > MAX_TAG_LENGTH) {
      result = value.substring(0, MAX_TAG_LENGTH - 1);
    }
    return result;
  }
}
