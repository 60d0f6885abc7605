package com.belberio.bassboost.ui.tutorial;

class TutorialGestureListener extends TutorialPager {

    final TutorialActivity activity;

    TutorialGestureListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNextPage() {
        // Swipes are dropped while a transition runs. Each step change goes through the activity's
        // goTo and backTo methods.
        if(!activity.animating) {
            if(activity.step == 0) {
                activity.goToStepOne();
            }else if(activity.step == 1) {
                activity.goToStepTwo();
            }else if(activity.step == 2) {
                activity.goToStepThree();
            }
        }
        // Always reports the gesture as consumed, even when it was ignored or no step matched.
        return true;
    }

    @Override
    public boolean onPreviousPage() {
        if(!activity.animating) {
            if(activity.step == 2) {
                activity.backToStepOne();
            }if(activity.step == 3) {
                activity.backToStepTwo();
            }
        }
        return true;
    }
}
