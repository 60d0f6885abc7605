/*
 * Maps horizontal swipes on the tutorial to its slide steps. A left swipe on slide 0, 1 or 2
 * starts that slide's forward animation, and a right swipe on slide 2 or 3 starts a backward one.
 */
package com.belberio.bassboost.ui.tutorial;

class TutorialGestureListener extends TutorialPager {

    final TutorialActivity activity;

    TutorialGestureListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSwipeLeft() {
        // Swipes are dropped while a transition runs. Each step change goes through the activity's
        // animate methods.
        if(!activity.animating) {
            if(activity.currentSlide == 0) {
                activity.animateSlide0Out();
            }else if(activity.currentSlide == 1) {
                activity.animateToSlide2();
            }else if(activity.currentSlide == 2) {
                activity.animateToSlide3();
            }
        }
        // True is returned whatever the slide or animating state, including swipes that start
        // nothing.
        return true;
    }

    @Override
    public boolean onSwipeRight() {
        if(!activity.animating) {
            // A right swipe on slide 0 or 1 starts nothing.
            if(activity.currentSlide == 2) {
                activity.animateBackToSlide1();
            }if(activity.currentSlide == 3) {
                activity.animateSlide3Out();
            }
        }
        return true;
    }
}
