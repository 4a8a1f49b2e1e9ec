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

import com.velsatra.txt.FavoritedLanguagesActivity;
import com.velsatra.txt.R;

import constants.Languages;

import java.util.ArrayList;

import models.Favorited;

import util.CustomFonts;

//Adapter class
public class FavoritedListViewAdapter extends RecyclerView.Adapter<FavoritedListViewAdapter.Holder>{

    /**
     * Each entry's flag ID is used as an index into both Languages.FLAG_ID and
     * Languages.Languages, so it must be within both arrays.
     */
    private ArrayList<Favorited> arrayList = new ArrayList<>();
    private Context mContext;
    private CustomFonts customFont;

    //Declares SharedPreferences to be used
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public FavoritedListViewAdapter(Context context, ArrayList<Favorited> objects){
        mContext = context;
        arrayList = objects;

        //Sets a custom used font
        customFont = new CustomFonts(context);

        //Sets SharedPreferences context to LanguagePrefs
        prefs = context.getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static class Holder extends RecyclerView.ViewHolder{

        private ImageView flagImageView;
        private TextView flagNameTextView;

        public Holder(View view){
            super(view);

            flagImageView = (ImageView) view.findViewById(R.id.flag_image_view);
            flagNameTextView = (TextView) view.findViewById(R.id.flag_name_text_view);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorited_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        holder.flagImageView.setImageResource(Languages.FLAG_ID[arrayList.get(position).getFlagID()]);
        holder.flagNameTextView.setText(Languages.Languages[arrayList.get(position).getFlagID()]);
        holder.flagNameTextView.setTypeface(customFont.getOpenSans());
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Looks the language up by its displayed name. When names in Languages.Languages
                // are unique, this gives the same index as the stored flag ID.
                saveChosenLanguage(holder.flagNameTextView.getText().toString());
            }
        });
    }

    @Override
    public int getItemCount() {

        return arrayList.size();
    }

    //Saves the new set language to the index
    private void saveChosenLanguage(String target){

        int index = getOriginIndex(target);
        // commit() writes synchronously, so the value is saved before finish. mContext must be a
        // FavoritedLanguagesActivity or the casts below throw ClassCastException.
        editor.putInt("ChosenLanguage", index);
        editor.commit();

        ((FavoritedLanguagesActivity)mContext).setResult(Activity.RESULT_OK);
        ((FavoritedLanguagesActivity)mContext).finish();
    }

    //Gets the counter in the languages class where
    //the target equals to the arrayList
    //Necessary to get the correct language
    private int getOriginIndex(String targetName){

        // Returns the first match. With no match the result equals the length of
        // Languages.Languages, one past the last index.
        int counter = 0;
        for(String item : Languages.Languages){

            //Returns the counter if the item
            //equals to the name that was retrieved
            //which in turn is the index of the language
            if(item.equals(targetName)){

                return counter;
            }
            counter++;
        }
        return counter;
    }
}
