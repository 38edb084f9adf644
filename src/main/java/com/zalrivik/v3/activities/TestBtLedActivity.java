/*
 * A test screen that sends a volume request over Bluetooth, built from a seek bar's position, and
 * logs lifecycle timing. In onCreate, clicks on either button pass through a mapping step. That
 * step wraps the first packet from BTPacket.genRequestPacket in a raw BTMetaCmd and hands it to
 * the BlueToothUtil singleton. The subscriber then appends the progress to the console. Seek bar
 * changes only mirror the progress into the command view, and onStart and onResume each start a
 * one-second interval logger with a different RxLifecycle scope.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxSeekBar;
import com.jakewharton.rxbinding.widget.SeekBarChangeEvent;
import com.zalrivik.R;
import com.zalrivik.v3.luci.BTCommand;
import com.zalrivik.v3.luci.BTMetaCmd;
import com.zalrivik.v3.luci.BTPacket;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class TestBtLedActivity extends RxAppCompatActivity {
    
    private final static String TAG = "TestBtLedActivity";
    private TextView            tv_console;
    private TextView            tv_command;
    private SeekBar             seekBar;
    private Button              bt_set;
    private Button              bt_clear;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_bt_led);
        
        tv_console = (TextView) findViewById(R.id.tv_console);
        tv_command = (TextView) findViewById(R.id.tv_command);
        bt_set = (Button) findViewById(R.id.bt_set);
        bt_clear = (Button) findViewById(R.id.bt_clear);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        
        // The send runs inside map rather than in subscribe, so it happens on each click before
        // the console update; returning null is allowed because RxJava 1 passes null values
        // through.
        RxView.clicks(bt_set).map(new Func1<Void, Void>() {
            @Override
            public Void call(Void aVoid) {
                byte[] packets
                        = BTPacket.genRequestPacket(BTCommand.Volume, 3, seekBar.getProgress()).get(0).array();
                BlueToothUtil.getInstance().sendCommand(new BTMetaCmd(true, BTMetaCmd.MEAT_RAW, ByteBuffer.wrap(packets)));
                return null;
            }
        }).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                tv_console.append("\n" + Integer.toString(seekBar.getProgress()));
            }
        });
        
        RxView.clicks(bt_clear).map(new Func1<Void, Void>() {
            @Override
            public Void call(Void aVoid) {
                byte[] packets
                        = BTPacket.genRequestPacket(BTCommand.Volume, 3, seekBar.getProgress()).get(0).array();
                BlueToothUtil.getInstance().sendCommand(new BTMetaCmd(true, BTMetaCmd.MEAT_RAW, ByteBuffer.wrap(packets)));
                return null;
            }
        }).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                tv_console.append("\n" + Integer.toString(seekBar.getProgress()));
            }
        });
        // Change events fire for start, progress and stop of a drag, so the same number may be
        // written several times; the text comes from the bar itself, not from the event.
        RxSeekBar.changeEvents(seekBar).compose(bindToLifecycle()).subscribe(new Action1<SeekBarChangeEvent>() {
            @Override
            public void call(SeekBarChangeEvent seekBarChangeEvent) {
                tv_command.setText(Integer.toString(seekBar.getProgress()));
            }
        });
        
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart()");
        
        // bindToLifecycle called in onStart ends this at the matching onStop, so each start/stop
        // pair gives one run of ticks and one unsubscribe log line.
        Observable.interval(1, TimeUnit.SECONDS)
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        Log.i(TAG, "Unsubscribing subscription from onStart()");
                    }
                })
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long num) {
                        Log.i(TAG, "Started in onStart(), running until in onStop(): " + num);
                    }
                });
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        
        // Bound to DESTROY rather than to pause, so this interval survives onPause; each onResume
        // starts another one, and after three resumes three counters tick side by side until
        // onDestroy.
        Observable.interval(1, TimeUnit.SECONDS)
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        Log.i(TAG, "Unsubscribing subscription from onResume()");
                    }
                })
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long num) {
                        Log.i(TAG, "Started in onResume(), running until in onDestroy(): " + num);
                    }
                });
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause()");
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop()");
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
    }
}
