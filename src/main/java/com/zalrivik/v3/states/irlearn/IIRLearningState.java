/*
 * Contract for each IR learning step: react to a string input, prepare in setup, clean up in
 * teardown.
 */
package com.zalrivik.v3.states.irlearn;

public interface IIRLearningState {

    void actOnInput ( String argInput );

    void setup ();

    void teardown ();
}
