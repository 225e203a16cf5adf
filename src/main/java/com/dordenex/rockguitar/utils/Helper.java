/*
 * Static factories that build scene2d widgets and textures and place them at given coordinates, so
 * a screen can create a button, label, image or checkbox in one call. setName gives buttons and
 * labels a name that Group.findActor can look up.
 */
package com.dordenex.rockguitar.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Helper {
    /**
     * Loads a new Texture from the internal file on every call, then cuts the region at pixel x, y
     * with size w by h.
     */
    public static TextureRegion createTextureRegion(String s, int x, int y, int w, int h) {
        return new TextureRegion(new Texture(Gdx.files.internal(s)), x, y, w, h);
    }

    /**
     * The up drawable shows normally and the down drawable shows while the button is pressed.
     */
    public static Button createButton(String name, TextureRegion texUp, TextureRegion texDown, int x, int y) {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.down = new TextureRegionDrawable(texDown);
        style.up = new TextureRegionDrawable(texUp);
        Button temp = new Button(style);
        temp.setName(name);
        temp.setPosition(x, y);
        return temp;
    }

    /**
     * Uses checked instead of down, so texDown stays shown while the button is toggled on, which
     * makes it an on/off switch.
     */
    public static Button createSwitchButton(String name, TextureRegion texUp, TextureRegion texDown, int x, int y) {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.checked = new TextureRegionDrawable(texDown);
        style.up = new TextureRegionDrawable(texUp);
        Button temp = new Button(style);
        temp.setName(name);
        temp.setPosition(x, y);
        return temp;
    }

    /**
     * The label's name is its starting text, so two labels with the same text share a name.
     */
    public static Label createLabel(String text, BitmapFont font, int x, int y) {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = font;
        Label temp = new Label(text, style);
        temp.setName(text);
        temp.setPosition(x, y);
        return temp;
    }

    /**
     * Takes its style from the skin's default LabelStyle.
     */
    public static Label createLabel(String text, Skin skin, int x, int y) {
        Label temp = new Label(text, skin);
        temp.setName(text);
        temp.setPosition(x, y);
        return temp;
    }

    public static Image createImage(TextureRegion tex, int x, int y) {
        Image img = new Image(new TextureRegionDrawable(tex)); img.setPosition(x, y);
        return img;
    }

    public static Image createImage(String file, int x, int y) {
        // Like createTextureRegion, each call loads its own Texture; the image shows all of it.
        Image img = new Image(new Texture(Gdx.files.internal(file))); img.setPosition(x, y);
        return img;
    }

    /**
     * The checkbox's look comes from the skin's default CheckBox style.
     */
    public static CheckBox createCheckBox(String text, Skin skin, int x, int y, boolean checked) {
        CheckBox checkbox = new CheckBox(text, skin);
        checkbox.setChecked(checked);
        checkbox.setPosition(x, y);
        return checkbox;
    }
}
