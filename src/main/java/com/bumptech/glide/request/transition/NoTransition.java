package com.bumptech.glide.request.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A {@link Transition} that displays the image immediately with no animation.
 *
 * @param <R> The type of resource that will be transitioned.
 */
public class NoTransition<R> implements Transition<R> {

  /**
   * One factory serves every resource type, so getFactory() allocates nothing.
   */
  private static final TransitionFactory<?> factory = new NoTransitionFactory<>();

  static final NoTransition<?> instance = new NoTransition<>();

  /**
   * Performs no animation, does not modify the view.
   * @return False to indicate we've not started an animation.
   */
  @Override
  public boolean transition(R current, ViewAdapter adapter) {
    return false;
  }

  public static <R> TransitionFactory<R> getFactory() {
    // The unchecked cast holds for any R because the factory never uses R and always returns the
    // one shared instance.
    return (TransitionFactory<R>) factory;
  }

  public static class NoTransitionFactory<R> implements TransitionFactory<R> {

    @Override
    public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
      return (Transition<R>) instance;
    }
  }
}
