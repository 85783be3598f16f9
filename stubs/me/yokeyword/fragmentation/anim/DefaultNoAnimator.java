// A small replacement for the Fragmentation library's DefaultNoAnimator, which is not served here.
// It keeps only what the project uses.
package me.yokeyword.fragmentation.anim;

/**
 * An animator with every id 0, so fragment transitions run without animation.
 */
public class DefaultNoAnimator extends FragmentAnimator {

    public DefaultNoAnimator() {
        super(0, 0, 0, 0);
    }
}
