/*
 * Tracks live activities in one process-wide stack so any screen can finish others by instance, by
 * class or by position. BaseActivityAbstract pushes each screen in onCreate and removes it when it
 * stops while finishing or is destroyed. The bottom of the stack is the oldest screen and the top
 * the newest. Iteration runs from bottom to top, which decides which instance the class-based
 * methods pick. Methods that finish activities remove them first, so the later removal on destroy
 * finds nothing to remove.
 */
package com.elriro;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityManager {
    /**
     * Stack extends Vector, so its iterator yields entries in push order, oldest first.
     */
    private Stack<Activity> mStack = new Stack<>();

    private ActivityManager() {
    }

    /**
     * The holder class is initialized by the JVM on the first call, which gives one lazily created
     * instance.
     */
    public static ActivityManager getInstance() {
        return ActivityManager.SingletonHolder.INSTANCE;
    }

    public int size() {
        return this.mStack.size();
    }

    /**
     * Lists non-null entries oldest first, each followed by a newline; an empty stack gives an
     * empty string.
     */
    public String getStackInfo() {
        StringBuilder b = new StringBuilder();
        Iterator<Activity> iterator = this.mStack.iterator();

        while(iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null) {
                b.append(activity.toString());
                b.append("\n");
            }
        }

        return b.toString();
    }

    public void addActivity(Activity activity) {
        this.mStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        // Stack.remove drops only the first equal entry counted from the bottom, and does nothing
        // when the activity is absent.
        this.mStack.remove(activity);
    }

    /**
     * Throws a checked Exception on an empty stack rather than returning null.
     */
    public Activity getTopActivity() throws Exception {
        if (this.mStack.isEmpty()) {
            throw new Exception("Activity 栈为空");
        } else {
            return this.mStack.peek();
        }
    }

    public void finishTopActivity() {
        if (!this.mStack.isEmpty()) {
            Activity activity = this.mStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Does nothing on an empty stack; otherwise the finally block finishes the activity even if
     * the removal throws.
     */
    public void finishTargetActivity(Activity activity) {
        if (!this.mStack.isEmpty()) {
            try {
                this.mStack.remove(activity);
            } catch (Exception e) {
                // the activity is still finished below
            } finally {
                if (activity != null) {
                    activity.finish();
                }

            }

        }
    }

    /**
     * Removes through the iterator so the stack can be changed during the loop; every exact-class
     * match is finished, but subclasses are not.
     */
    public void finishAllTargetActivityClass(Class<?> clazz) {
        Iterator<Activity> it = this.mStack.iterator();

        while(it.hasNext()) {
            Activity activity = it.next();
            if (activity != null && activity.getClass().equals(clazz)) {
                it.remove();
                activity.finish();
            }
        }

    }

    /**
     * Finishes every non-null entry whose class is not exactly the given one.
     */
    public void finishAllOtherTargetActivityClass(Class<?> clazz) {
        Iterator<Activity> it = this.mStack.iterator();

        while(it.hasNext()) {
            Activity activity = it.next();
            if (activity != null && !activity.getClass().equals(clazz)) {
                it.remove();
                activity.finish();
            }
        }

    }

    /**
     * Keeps the last match in bottom-to-top order, which is the newest instance of the class, and
     * finishes only that one.
     */
    public void finishTopTargetActivityClass(Class<?> clazz) {
        Activity targetActivity = null;
        Iterator<Activity> iterator = this.mStack.iterator();

        while(iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null && activity.getClass().equals(clazz)) {
                targetActivity = activity;
            }
        }

        if (targetActivity != null) {
            this.finishTargetActivity(targetActivity);
        }

    }

    /**
     * Pops and finishes each entry above the given activity, then pushes that activity back so it
     * ends on top. Stack.search returns -1 when the activity is absent, and then nothing happens.
     * Example: with stack A, B, C and B given, only C is finished. The loop also stops at a null
     * top entry.
     */
    public void finishAllTopTargetActivity(Activity activity) {
        if (activity == null || this.mStack.search(activity) != -1) {
            while(!this.mStack.isEmpty() && this.mStack.peek() != null) {
                Activity topActivity = this.mStack.pop();
                if (topActivity != null && topActivity.equals(activity)) {
                    this.mStack.push(topActivity);
                    break;
                }

                if (topActivity != null) {
                    topActivity.finish();
                }
            }

        }
    }

    public void finishOtherActivity(Activity activity) {
        Iterator<Activity> it = this.mStack.iterator();

        while(it.hasNext()) {
            Activity otherActivity = it.next();
            if (otherActivity != null && !otherActivity.equals(activity)) {
                it.remove();
                otherActivity.finish();
            }
        }

    }

    /**
     * Breaks on the first match from the bottom, which is the oldest instance. Every entry above
     * it is then finished, including newer instances of the same class. Example: with A1, B, A2
     * and class A, both A2 and B are finished.
     */
    public void finishAllTopTargetActivityClass(Class<?> clazz) {
        Iterator<Activity> iterator = this.mStack.iterator();

        boolean exists = false;
        Activity activity = null;
        while(iterator.hasNext()) {
            activity = iterator.next();
            if (activity != null && activity.getClass().equals(clazz)) {
                exists = true;
                break;
            }
        }

        if (exists) {
            this.finishAllTopTargetActivity(activity);
        }

    }

    /**
     * Pops until the stack is empty and finishes each non-null entry.
     */
    public void finishAllActivity() {
        while(this.mStack.size() > 0) {
            Activity activity = this.mStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }

    }

    private static class SingletonHolder {
        private static final ActivityManager INSTANCE = new ActivityManager();

        private SingletonHolder() {
        }
    }
}
