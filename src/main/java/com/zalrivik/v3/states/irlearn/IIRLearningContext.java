/*
 * Contract for the host of the IR learning steps: it swaps the active step, forwards input to it,
 * looks up views and sends learning directives.
 */
package com.zalrivik.v3.states.irlearn;

import android.view.View;

public interface IIRLearningContext {

    void setNewState ( IIRLearningState state );

    void actOnInput ( String argInput );

    IIRLearningState getState ();

    View getView ( int resId );

    void sendIRLearnDirective ( String argDirective );
}
