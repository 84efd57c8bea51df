/*
 * Shows one message in a dialog with an OK button that greys itself and closes the dialog.
 */
package nitin.android.musicplayer.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import nitin.android.nepalimusicstation.R;

public class ContentDisplayDialog extends Dialog
{
	/**
	 * Copied into the text view only in onCreate, so it must be set before the dialog is first
	 * shown; later changes are not displayed.
	 */
	public String dialogMesage;

	public ContentDisplayDialog(Context context, String dialogMsg)
	{
		super(context);
		dialogMesage = dialogMsg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.content_display_layout);
		Button buttonOK = (Button) findViewById(R.id.btnAboutLayoutOk);
		buttonOK.setOnClickListener(new OKListener());
		TextView msg = (TextView) findViewById(R.id.txtAbout);
		msg.setText(dialogMesage);
	}

	private class OKListener implements android.view.View.OnClickListener
	{
		public void onClick(View v)
		{
			((Button)ContentDisplayDialog.this.findViewById(R.id.btnAboutLayoutOk)).setBackgroundColor(Color.GRAY);
			ContentDisplayDialog.this.dismiss();
		}
	}
}
