/*
 * Lists saved translations in a RecyclerView, each row showing the flag for its stored language
 * index, the translated text and the date added. A tap writes the entry's source text, translated
 * text and language index into the "LanguagePrefs" preferences, then finishes the hosting
 * HistoryActivity. A long press asks for confirmation, deletes the entry from the history database
 * by its key ID, and has the activity reload its data. setFilter swaps in a filtered copy of the
 * list.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsatra.txt.HistoryActivity;
import com.velsatra.txt.R;

import constants.Languages;

import databases.HistoryDatabaseHandler;

import java.util.ArrayList;

import models.History;

import util.CustomDialog;
import util.CustomFonts;

public class HistoryListViewAdapter extends RecyclerView.Adapter<HistoryListViewAdapter.Holder> {

    private Context mContext;
    private CustomFonts customFont;
    /**
     * Replaced by setFilter; row positions refer to this list.
     */
    private ArrayList<History> historyList;

    //Declares SharedPreferences to be used
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public HistoryListViewAdapter(Context context, ArrayList<History> objectList){
        mContext = context;
        historyList = objectList;

        //Sets a custom used font
        customFont = new CustomFonts(context);

        //Sets SharedPreferences context to LanguagePrefs
        prefs = context.getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static class Holder extends RecyclerView.ViewHolder{

        private ImageView flagImageView;
        private TextView contentTextView;
        private TextView dateTextView;

        public Holder(View view){
            super(view);

            flagImageView = (ImageView) view.findViewById(R.id.flag_image_view);
            contentTextView = (TextView) view.findViewById(R.id.content_text_view);
            dateTextView = (TextView) view.findViewById(R.id.date_added_text_view);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        // getFlagID is used as an index into Languages.FLAG_ID, so it must lie within that array,
        // or binding throws ArrayIndexOutOfBoundsException.
        holder.flagImageView.setImageResource(Languages.FLAG_ID[historyList.get(position).getFlagID()]);
        holder.contentTextView.setText(historyList.get(position).getTextToTranslate());
        holder.dateTextView.setText(historyList.get(position).getDateAdded());
        holder.contentTextView.setTypeface(customFont.getOpenSans());
        holder.dateTextView.setTypeface(customFont.getOpenSans());
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //Loads the content of the previously saved data
                String textFrom = historyList.get(position).getTextFromTranslate();
                String textTo = historyList.get(position).getTextToTranslate();
                int flagID = historyList.get(position).getFlagID();

                loadSingleHistory(textFrom, textTo, flagID);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                int keyID = historyList.get(position).getKeyID();
                removeSingleItemFromDB(keyID, position);

                // Returning true consumes the long press, so the row's click listener does not
                // also fire and load the entry.
                return true;
            }
        });
    }

    /**
     * Nothing is deleted until the positive button is pressed; the negative button only closes the
     * dialog.
     */
    private void removeSingleItemFromDB(final int targetID, final int position){

        final CustomDialog dialog = new CustomDialog(mContext, R.layout.custom_alert_dialog);
        dialog.setDialogTitle(R.id.title_text_view, "Delete this item?");
        dialog.setDialogText(R.id.content_text_view, "Are you sure you want to permanently delete this item?");
        dialog.setAlertIcon(R.id.alert_icon_image_view, R.color.WARNING_ICON);
        dialog.setNegativeButton(R.id.negative_button);
        dialog.setPositiveButton(R.id.positive_button);
        dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.closeDialog();
            }
        });

        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new handler is opened for each deletion and closed before refreshData, so the
                // activity's reload no longer sees the deleted row. The cast requires mContext to
                // be a HistoryActivity.
                HistoryDatabaseHandler databaseHandler = new HistoryDatabaseHandler(mContext);
                databaseHandler.deleteSingleItem(targetID);
                databaseHandler.close();
                ((HistoryActivity)mContext).refreshData();

                dialog.closeDialog();
                Toast.makeText(mContext, "Item deleted", Toast.LENGTH_SHORT).show();
            }
        });
        // Shown only after both button listeners are set, so either button works from the first
        // tap.
        dialog.showDialog();
    }

    private void loadSingleHistory(String from, String to, int flagID){

        editor.putString("HistoryFrom", from);
        editor.putString("HistoryTo", to);
        // Stores the entry's flag ID under the same ChosenLanguage key that CustomListViewAdapter
        // writes, so the entry's language becomes the chosen one.
        editor.putInt("ChosenLanguage", flagID);
        // commit writes synchronously, so all three values are stored before the activity
        // finishes.
        editor.commit();

        ((HistoryActivity)mContext).setResult(Activity.RESULT_OK);
        ((HistoryActivity)mContext).finish();
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    //Provides filtered results
    public void setFilter(ArrayList<History> newList){
        // Copies newList into a fresh list and redraws every row.
        historyList = new ArrayList<History>();
        historyList.addAll(newList);
        notifyDataSetChanged();
    }
}
