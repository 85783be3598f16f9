// A small replacement for the Fragmentation library's FragmentAnimator, which is not served here.
// It keeps only what the project uses.
package me.yokeyword.fragmentation.anim;

/**
 * The four transition animation resource ids of a fragment: enter, exit, pop enter and pop exit.
 * An id of 0 means no animation for that transition.
 */
public class FragmentAnimator {

    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
