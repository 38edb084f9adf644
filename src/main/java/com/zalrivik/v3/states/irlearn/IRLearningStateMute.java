/*
 * Third IR learning step, for the mute key. setup looks up the third row's views and sends the
 * "MUTE" directive. "WAITING_MUTE" turns the instruction black; "LEARNED_MUTE" dims it, shows the
 * learned label and checkmark, and hands over to the final step.
 */
package com.zalrivik.v3.states.irlearn;

import android.view.View;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;

public class IRLearningStateMute extends IRLearningState {

    private TextView _tvInstruction;
    private TextView _tvLearned;
    private View _ivCheckmark;

    public IRLearningStateMute ( IIRLearningContext argContext ) {
        super( argContext );
    }

    @Override
    public void actOnInput ( String argInput ) {
        // argInput must be non-null because equals is called on it, and setup must already have
        // filled the views; inputs other than these two strings do nothing.
        if ( argInput.equals( "WAITING_MUTE" ) ) {
            _tvInstruction.setTextColor( ZalrivikApplication.Instance().getResources().getColor( android.R.color.black ) );
        }
        else if ( argInput.equals( "LEARNED_MUTE" ) ) {
            _tvInstruction.setTextColor( ZalrivikApplication.Instance().getResources().getColor( R.color.irlearn_dimtext ) );
            _tvLearned.setVisibility( View.VISIBLE );
            _ivCheckmark.setVisibility( View.VISIBLE );

            // The row is marked done before the switch, so the checkmark stays visible after this
            // step is left.
            _context.setNewState( new IRLearningStateFinal( _context ) );
        }
    }

    @Override
    public void setup () {
        _tvInstruction = (TextView) _context.getView( R.id.irlearn_instruction3 );
        _tvLearned = (TextView) _context.getView( R.id.irlearn_learned3 );
        _ivCheckmark = _context.getView( R.id.iv_checkmark_irlearn3 );

        _context.sendIRLearnDirective( "MUTE" );
    }

    @Override
    public void teardown () {
    }

}
