/*
 * Cancelable dialog for choosing a delay with a seek bar, where the label shows the progress plus
 * 10. The cancel view dismisses the dialog. The caller attaches the send action through
 * setOnSendClickListener and reads the raw progress through getSeekBarProgress.
 */
package hu.soltavio.predeem.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.model.Order;

public class LateDialog extends Dialog {

    private TextView progressView;
    private SeekBar seekBar;
    private TextView send;
    private Order order;

    public LateDialog(Context context, Order order) {
        super(context);
        this.order = order;
        setContentView(R.layout.late_dialog);
        setCancelable(true);
        init();
    }

    private void init() {
        progressView = findViewById(R.id.delay_progress);
        // The label starts at 10, which matches progress 0 plus the offset.
        progressView.setText(getContext().getString(R.string.delay, 10));
        initSeekBar();

        TextView cancel = findViewById(R.id.late_cancel);
        cancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        send = findViewById(R.id.late_send);
    }

    private void initSeekBar(){
        seekBar = findViewById(R.id.late_seekbar);
        seekBar.incrementProgressBy(5);
        seekBar.setProgress(0);
        // Progress runs from 0 to 50, so the label spans 10 to 60.
        seekBar.setMax(50);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division truncates before rounding, so progress 13 and 14 both become
                // 10, and 15 stays 15.
                int newProgress = Math.round(progress/5)*5;
                // A changed value calls this listener again with the snapped number, which maps to
                // itself, so the repeat stops after one extra call.
                seekBar.setProgress(newProgress);
                progressView.setText(getContext().getString(R.string.delay, newProgress + 10));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The send view is looked up in init, so this works any time after construction.
     */
    public void setOnSendClickListener(View.OnClickListener listener){
        send.setOnClickListener(listener);
    }

    /**
     * Returns 0 to 50, without the 10 added in the label.
     */
    public int getSeekBarProgress() {
        return seekBar.getProgress();
    }
}
