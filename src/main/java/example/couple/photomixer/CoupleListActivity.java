/*
 * Shows a grid of couple pictures supplied by ImageAdapter1. Tapping one opens the mixing screen,
 * passing the tapped item's id as the couple picture's drawable resource id.
 */
package example.couple.photomixer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import example.couple.photomixer.adapter.ImageAdapter1;
import example.couple.photomixer.classes.Common1;

public class CoupleListActivity extends AppCompatActivity {
    ImageView viewmorefromdev,rating,extra;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couple_list);
        getSupportActionBar().hide();
        initializeControl();
    }

    private void initializeControl() {
        GridView gridview = (GridView) findViewById(R.id.gridview);
        final  ImageAdapter1 adapter = new ImageAdapter1(this);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter's item id is used directly as a drawable resource id. CEActivity
                // ignores a value of 0, so such an item opens the editor with the layout's default
                // couple picture.
                int resourceid = (int) adapter.getItemId(position);
                Intent i = new Intent(v.getContext(), CEActivity.class);
                i.putExtra(Common1.CoupleResourceID, resourceid);
                startActivity(i);
            }
        });

    }
}
