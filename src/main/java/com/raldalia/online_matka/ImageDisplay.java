package com.raldalia.online_matka;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class ImageDisplay extends AppCompatActivity {

    ImageView view_pager,kaallynmtkbackpagebtn;
    String image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);
        view_pager=findViewById(R.id.view_pager);
        kaallynmtkbackpagebtn=findViewById(R.id.kaallynmtkbackpagebtn);
        image=getIntent().getStringExtra("image");
        Glide.with(this).load(image).into(view_pager);
        kaallynmtkbackpagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }
}
