/*
 * First step of the chain volume up, volume down, mute, final. setup looks up the first row's
 * views and sends "VOL_UP". "WAITING_VOL_UP" turns the instruction black; "LEARNED_VOL_UP" dims
 * it, shows the learned label and checkmark, and moves on to the volume-down step.
 */
package com.zalrivik.v3.states.irlearn;

import android.view.View;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;

public class IRLearningStateVolumeUp extends IRLearningState {

    private TextView _tvInstruction;
    private TextView _tvLearned;
    private View _ivCheckmark;


    public IRLearningStateVolumeUp ( IIRLearningContext argContext ) {
        super( argContext );
    }

    @Override
    public void actOnInput ( String argInput ) {
        // argInput must be non-null because equals is called on it, and the views are null until
        // setup runs; unmatched strings leave everything unchanged.
        if ( argInput.equals( "WAITING_VOL_UP" ) ) {
            _tvInstruction.setTextColor( ZalrivikApplication.Instance().getResources().getColor( android.R.color.black ) );
        }
        else if ( argInput.equals( "LEARNED_VOL_UP" ) ) {
            _tvInstruction.setTextColor( ZalrivikApplication.Instance().getResources().getColor( R.color.irlearn_dimtext ) );
            _tvLearned.setVisibility( View.VISIBLE );
            _ivCheckmark.setVisibility( View.VISIBLE );

            _context.setNewState( new IRLearningStateVolumeDown( _context ) );
        }

    }

    @Override
    public void setup () {
        // Each step reads its own numbered row, 1 here, so steps never touch each other's views.
        _tvInstruction = (TextView) _context.getView( R.id.irlearn_instruction1 );
        _tvLearned = (TextView) _context.getView( R.id.irlearn_learned1 );
        _ivCheckmark = _context.getView( R.id.iv_checkmark_irlearn1 );

        _context.sendIRLearnDirective( "VOL_UP" );
    }

    @Override
    public void teardown () {
    }
}
