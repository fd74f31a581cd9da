/*
 * Shows a help-line screen made of four description texts. It takes two of them from string
 * resources and styles key phrases in them with inline HTML, and it builds the other two from
 * fixed HTML. It applies one typeface from the app's assets to all four. Tapping the dial button
 * or the help-line text places a phone call.
 */
package dt.framework.views.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenmerio.anddtframework.R;

public class HotlineScreen extends Activity {

    /*=======================================================
     * INHERITED METHODS
     *******************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_problem);

        init();
    }

    /*=======================================================
     * INSTANTIATORS
     *******************************************************/

    private void init() {
        ImageButton img_btn_dial = (ImageButton) findViewById(R.id.img_btn_contact);
        TextView descTwo = (TextView) findViewById(R.id.txt_desc_two);
        TextView descOne = (TextView) findViewById(R.id.txt_desc_one);
        TextView descThree = (TextView) findViewById(R.id.txt_desc_three);
        TextView descFour = (TextView) findViewById(R.id.txt_desc_four);

        // The replace calls match exact, case-sensitive substrings and change every occurrence, so
        // wording in these resources that lacks a phrase simply shows that phrase unstyled.
        String one = getString(R.string.lbl_desc_one);
        String three = getString(R.string.lbl_desc_three);

        // The font file must ship in the assets folder under this exact name.
        Typeface tf = Typeface.createFromAsset(getAssets(), "HelveticaNeue.ttf");

        descOne.setText(Html.fromHtml((one)
                .replace("health", "<i><b><font color='#666666' face='helveticaneue'> health </i></b></font>")
                .replace("product", "<i><b><font color='#666666' face='arial'> product </i></b></font>")));

        // The <br> tags force the line breaks, and the number is styled with bold and colour.
        descTwo.setText(Html.fromHtml("Please call us at our <br> help line <br> <b><font color='#354d85' face='arial'> (555) 010-0199 </b></font>"));

        descThree.setText(Html.fromHtml((three)
                .replace("difficulty in breathing, bleeding issues", "<i><b><font color='#666666' face='helveticaneue'> difficulty in breathing, bleeding issues </i></b></font>")
                .replace("emergency", "<i><b><font color='#666666' face='helveticaneue'> emergency </i></b></font>")));

        descFour.setText(Html.fromHtml("close this App <br> immediately and <br> <b><font color='red' face='arial'> contact 911 </b></font>"));

        descOne.setTypeface(tf);
        descTwo.setTypeface(tf);
        descThree.setTypeface(tf);
        descFour.setTypeface(tf);

        // The button and the help-line text share one action, so both start the same call.
        img_btn_dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call();
            }
        });

        descTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call();
            }
        });

    }

    /**
     * ACTION_CALL dials at once, with no confirmation step. It needs the CALL_PHONE permission,
     * and without it startActivity throws a SecurityException.
     */
    public void call() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:5550100199"));
        startActivity(callIntent);
    }
}
