/*
 * Fills a stage with copies of one tile. draw lays a row of tiles along the bottom edge and
 * another along the top edge. drawPanel builds two blocks of 3 by 13 tiles, one on the left side
 * and one on the right. Each copy is a new Image actor added to the stage, and the positions
 * assume 32-pixel tiles on an 800 by 480 layout.
 */
package com.dordenex.rockguitar.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Background {
    public static void draw(TextureRegion t, Stage stage) {
        // With 26 steps of 32, x runs 0, 32, … 800.
        for (int x = 0; x < 26; x++) {
            Image img = new Image(new TextureRegionDrawable(t));
            img.setPosition(x * 32, 0);
            stage.addActor(img);
        }
        for (int x = 0; x < 26; x++) {
            Image img = new Image(new TextureRegionDrawable(t));
            img.setPosition(x * 32, 480 - 32);
            stage.addActor(img);
        }
    }

    public static void drawPanel(TextureRegion t, Stage stage) {
        for (int y = 0; y < 13; y++)
            for (int x = 0; x < 3; x++) {
                Image img = new Image(new TextureRegionDrawable(t));
                img.setPosition(x * 32 + 18, y * 32 + 30);
                stage.addActor(img);
            }
        for (int y = 0; y < 13; y++)
            for (int x = 0; x < 3; x++) {
                Image img = new Image(new TextureRegionDrawable(t));
                // Subtracting 110 from 800 puts the right block at x 690.
                img.setPosition(x * 32 + 800 - 110, y * 32 + 30);
                stage.addActor(img);
            }
    }
}
