/*
 * Asks the user to accept an update. OK hands an UpdateDownloadTask to the library thread pool,
 * which starts the download and stores its completion receiver in the receiver field. Both buttons
 * dismiss the dialog, and unregisterReceiver2 releases the receiver.
 */
package im.tupu.tupu.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.receiver.DownloadCompleteReceiver;

import io.galvafen.library.ui.extend.BaseDialog;
import io.galvafen.library.util.Tasks;

public class UpdateDialog extends BaseDialog implements View.OnClickListener{

	private TextView contentText;
	private Button cancelButton;
    private Button okButton;
    private String content;
    /**
     * Written by UpdateDownloadTask on a pool thread; stays null until a download has been
     * enqueued.
     */
    DownloadCompleteReceiver receiver;
	
	public UpdateDialog(Context context,String content) {
		super(context);
        this.content=content;
	}

    private void startDownload() {
        Tasks.runOnThreadPool(new UpdateDownloadTask(UpdateDialog.this));
    }

    public void unregisterReceiver2(){
        // Does nothing if no download was started. The field is not cleared, so call this once per
        // registration.
        if (receiver!=null){
            getContext().unregisterReceiver(receiver);
        }
    }

	@Override
	protected void beforeInitView() {
		setCancelable(false);
		setContentView(R.layout.umeng_update_dialog);
	}

	@Override
	protected void initData() {
        contentText.setText(content);
	}

	@Override
	protected void initListener() {
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		contentText = (TextView) findViewById(R.id.umeng_update_content);
		cancelButton = (Button) findViewById(R.id.umeng_update_id_cancel);
		okButton = (Button) findViewById(R.id.umeng_update_id_ok);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.umeng_update_id_ok:
                startDownload();
                break;
        }
        dismiss();
    }
}
