/*
 * Produces VideoFileRepository objects, which take no constructor arguments. The factory keeps no
 * state, so create() returns one shared INSTANCE, while each get() still builds a new repository.
 */
package com.evbebex.applock.shared.domain.factory;

import dagger.internal.Factory;

public final class FolderModelFactory implements Factory<VideoFileRepository> {
  private static final FolderModelFactory INSTANCE = new FolderModelFactory();

  @Override
  public VideoFileRepository get() {
    return newInstance();
  }

  public static FolderModelFactory create() {
    return INSTANCE;
  }

  public static VideoFileRepository newInstance() {
    return new VideoFileRepository();
  }
}
