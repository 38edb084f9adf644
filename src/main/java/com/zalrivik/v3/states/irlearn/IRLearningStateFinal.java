/*
 * Last IR learning step: setup hides the intro view and shows the pairing-complete view, and any
 * later input is ignored.
 */
package com.zalrivik.v3.states.irlearn;

import android.view.View;

import com.zalrivik.R;

public class IRLearningStateFinal extends IRLearningState {

    private View _tvIntro;
    private View _tvPairingComplete;

    public IRLearningStateFinal ( IIRLearningContext argContext ) {
        super( argContext );
    }

    /**
     * No input is acted on, because no step follows this one and nothing else in this step changes
     * after setup.
     */
    @Override
    public void actOnInput ( String argInput ) {
        // do nothing.
    }

    @Override
    public void setup () {
        _tvIntro = _context.getView( R.id.irlearn_intro );
        _tvPairingComplete = _context.getView( R.id.irlearn_pairingcompleted );

        _tvIntro.setVisibility( View.INVISIBLE );
        _tvPairingComplete.setVisibility( View.VISIBLE );
    }

    @Override
    public void teardown () {
    }
}
