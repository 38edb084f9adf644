/*
 * Base for the learning steps; it keeps the host context so each step can look up views, send
 * directives and switch to the next step.
 */
package com.zalrivik.v3.states.irlearn;

public abstract class IRLearningState implements IIRLearningState {

    protected IIRLearningContext _context;

    public IRLearningState ( IIRLearningContext argContext ) {
        _context = argContext;
    }
}
