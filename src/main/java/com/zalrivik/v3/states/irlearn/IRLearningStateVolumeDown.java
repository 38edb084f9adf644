/*
 * Second IR learning step, for the volume-down key. setup looks up the second row's views and
 * sends "VOL_DOWN". "WAITING_VOL_DOWN" turns the instruction black; "LEARNED_VOL_DOWN" dims it,
 * shows the learned label and checkmark, and moves on to the mute step.
 */
package com.zalrivik.v3.states.irlearn;

import android.view.View;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;

public class IRLearningStateVolumeDown extends IRLearningState {

    private TextView _tvInstruction;
    private TextView _tvLearned;
    private View _ivCheckmark;

    public IRLearningStateVolumeDown ( IIRLearningContext argContext ) {
        super( argContext );

    }

    @Override
    public void actOnInput ( String argInput ) {
        // argInput must be non-null, and setup must have run first, because the view fields stay
        // null until then; any other string is ignored.
        if ( argInput.equals( "WAITING_VOL_DOWN" ) ) {
            _tvInstruction.setTextColor( ZalrivikApplication.Instance().getResources().getColor( android.R.color.black ) );
        }
        else if ( argInput.equals( "LEARNED_VOL_DOWN" ) ) {
            _tvInstruction.setTextColor( ZalrivikApplication.Instance().getResources().getColor( R.color.irlearn_dimtext ) );
            _tvLearned.setVisibility( View.VISIBLE );
            _ivCheckmark.setVisibility( View.VISIBLE );

            // The row's views are updated before the handover, so the mute step starts with this
            // row already shown as learned.
            _context.setNewState( new IRLearningStateMute( _context ) );
        }

    }

    @Override
    public void setup () {
        _tvInstruction = (TextView) _context.getView( R.id.irlearn_instruction2 );
        _tvLearned = (TextView) _context.getView( R.id.irlearn_learned2 );
        _ivCheckmark = _context.getView( R.id.iv_checkmark_irlearn2 );

        _context.sendIRLearnDirective( "VOL_DOWN" );
    }

    @Override
    public void teardown () {
    }

}
