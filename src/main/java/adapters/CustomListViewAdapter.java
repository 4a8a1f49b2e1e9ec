/*
 * Shows countries in a RecyclerView, each row with a flag, a name in Open Sans and a star
 * checkbox. Each country is matched by name to its index in Languages.Languages. That index is
 * stored as a favorite's flag ID in the favorites database and as the chosen language in the
 * "LanguagePrefs" preferences. flagIdArray caches the favorites, is reloaded after each star
 * click, and is read during binding to set the stars. Tapping a row saves its language and
 * finishes the hosting ChooseLanguagesActivity.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsatra.txt.ChooseLanguagesActivity;
import com.velsatra.txt.R;

import constants.Languages;

import databases.FavoritedDatabaseHandler;

import java.util.ArrayList;

import models.Country;
import models.Favorited;

import util.CustomFonts;

public class CustomListViewAdapter extends RecyclerView.Adapter<CustomListViewAdapter.Holder>{

    /**
     * The rows being shown. setFilter swaps this for a copy of the filtered list, so positions
     * count within the current filter, not within Languages.Languages.
     */
    private ArrayList<Country> arrayList = new ArrayList<>();
    private Context mContext;
    private CustomFonts customFont;
    private FavoritedDatabaseHandler favoritedDatabaseHandler;
    /**
     * Favorites are read in the constructor and again after each star click.
     */
    ArrayList<Favorited> flagIdArray = new ArrayList<>();

    //Declares SharedPreferences to be used
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public CustomListViewAdapter(Context context, ArrayList<Country> objects){
        mContext = context;
        arrayList = objects;
        favoritedDatabaseHandler = new FavoritedDatabaseHandler(mContext);

        //Sets a custom used font
        customFont = new CustomFonts(context);

        //Sets SharedPreferences context to LanguagePrefs
        prefs = context.getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // With stable IDs on, getItemId returns the position itself, so an item's ID is just its
        // row in the current list.
        setHasStableIds(true);
        readFromDatabase();
    }

    public static class Holder extends RecyclerView.ViewHolder{

        private ImageView flagImageView;
        private TextView flagNameTextView;
        private CheckBox starCheckBox;

        public Holder(View view){
            super(view);

            flagImageView = (ImageView) view.findViewById(R.id.flag_image_view);
            flagNameTextView = (TextView) view.findViewById(R.id.flag_name_text_view);
            starCheckBox = (CheckBox) view.findViewById(R.id.star_checkbox);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        holder.flagImageView.setImageResource(arrayList.get(position).getFlagId());
        holder.flagNameTextView.setText(arrayList.get(position).getName());

        //Checks if the flag id is equal to the flag id in the database
        if(isFavorited(getOriginIndex(arrayList.get(position).getName()))){
            holder.starCheckBox.setChecked(true);
        } else
            holder.starCheckBox.setChecked(false);
        holder.flagNameTextView.setTypeface(customFont.getOpenSans());
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                saveChosenLanguage(holder.flagNameTextView.getText().toString());
            }
        });

        holder.starCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A CheckBox toggles itself before its click listener runs, so isChecked is
                // already the new state: checked adds the favorite, unchecked deletes it.
                if(holder.starCheckBox.isChecked()){

                    int index = getOriginIndex(arrayList.get(position).getName());
                    writeToDatabase(index);
                } else {

                    int index = getOriginIndex(arrayList.get(position).getName());
                    deleteFromDatabase(index);
                }
                // Reloads the cache so later binds see the change; the star already shows it
                // because the box toggled itself.
                readFromDatabase();
            }
        });
    }

    @Override
    public int getItemCount() {

        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        //Overrides the getItemId
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        //Overrides the getItemViewType
        return position;
    }

    /**
     * Linear scan of the cached favorites; an empty cache gives false.
     */
    private boolean isFavorited(int target){

        for(int i = 0; i < flagIdArray.size(); i++){

            if(target == flagIdArray.get(i).getFlagID())
                return true;
        }
        return false;
    }

    //Saves the new set language to the index
    private void saveChosenLanguage(String target){

        int index = getOriginIndex(target);
        editor.putInt("ChosenLanguage", index);
        // commit writes synchronously, so the index is stored before the activity finishes. The
        // cast needs mContext to be a ChooseLanguagesActivity, or it throws ClassCastException.
        editor.commit();

        ((ChooseLanguagesActivity)mContext).setResult(Activity.RESULT_OK);
        ((ChooseLanguagesActivity)mContext).finish();
    }

    //Gets the counter in the languages class where
    //the target equals to the arrayList
    //Necessary to get the correct language
    private int getOriginIndex(String targetName){

        // Returns the first index whose name equals targetName exactly. With no match, the loop
        // runs out and returns the array's length, one past its last index. Example: for names
        // {"A","B","C"}, "B" gives 1 and "D" gives 3.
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

    public void writeToDatabase(int flagID){

        ArrayList<Favorited> carrier = favoritedDatabaseHandler.getFavoritedList();
        ArrayList<Favorited> favoritedList = new ArrayList<Favorited>();
        Favorited temp = new Favorited();

        // In either branch temp ends up holding flagID, so one Favorited with that ID is passed to
        // addToFavorites.
        if(favoritedDatabaseHandler.isDatabaseEmpty(favoritedDatabaseHandler.getReadableDatabase())){

            temp.setFlagID(flagID);

        } else {
            //The old list
            for(int i =0; i < carrier.size(); i++){

                temp.setFlagID(flagID);
                favoritedList.add(temp);
            }
        }
        //Adds to favorites
        favoritedDatabaseHandler.addToFavorites(temp);
        favoritedDatabaseHandler.close();
    }

    public void readFromDatabase(){

        flagIdArray = favoritedDatabaseHandler.getFavoritedList();
        favoritedDatabaseHandler.close();
    }

    private void deleteFromDatabase(int id){

        favoritedDatabaseHandler.deleteSingleItem(id);
        favoritedDatabaseHandler.close();
    }

    //Provides filtered results
    public void setFilter(ArrayList<Country> newList){
        // Copies newList into a fresh list, so later changes to the caller's list do not reach the
        // adapter, then redraws every row.
        arrayList = new ArrayList<Country>();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }
}
