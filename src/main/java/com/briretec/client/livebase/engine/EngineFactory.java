/*
 * Each call returns a new LiveSceneEngine, typed as BaseSceneEngine.
 */
package com.briretec.client.livebase.engine;

public class EngineFactory {

  public static BaseSceneEngine create() {
    return new LiveSceneEngine();
  }
}
