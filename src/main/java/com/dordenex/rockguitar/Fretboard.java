/*
 * Turns touches on six horizontal string bands into calls on GString objects that play notes,
 * slides and bends through soundInterface, with accelerometer movement during a drag starting a
 * bend. show() must run first: it loads preferences, builds the strings in setPositions, puts the
 * neck images and slide on stage, and puts the controls, menu table and tips panel on stage2. The
 * touch handlers convert screen to stage coordinates, leave the neck alone while the menu or tips
 * are visible, and share offset, the bending/bendStringY pair and the accelerometer baseline. Menu
 * controls set fields the handlers read and save some of them to preferences.
 */
package com.dordenex.rockguitar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ObjectMap;
import com.dordenex.rockguitar.utils.Helper;

public class Fretboard extends GameWrapper {

	/**
	 * Menu table; while it is visible the touch handlers pass events straight to the superclass
	 * instead of acting on the neck.
	 */
	private Table table;
	/**
	 * Draws the string lines and the fade overlay; created at the end of show and disposed in
	 * dispose.
	 */
	private ShapeRenderer renderer;
	private boolean vibrate;
	private boolean showTips;
	/**
	 * Accelerometer readings stored on the previous drag event. checkAccelerometer compares
	 * against them, so a bend needs movement between two drag events, not a held tilt.
	 */
	private float lastX, lastY, lastZ;
	private float bendVal;
	private float scaleVal;

	/**
	 * Two parts of one texture placed side by side, 1024 plus 256 pixels wide, and shifted left
	 * together by offset.
	 */
	private Image fretboard1, fretboard2;
	private Image slide;

	/**
	 * Height of the band getString divides: it starts 440 units below the stage top, and each
	 * string takes 72 of them.
	 */
	private final int FB_HEIGHT = 440;

	/**
	 * Distance from the stage top to the neck bottom; startY and every string's y position are
	 * derived from it.
	 */
	private final int FB_BOTTOM = 420;
	private int startY = 0;
	/**
	 * String objects keyed 0 to 5, from E.ogg up to hiE.ogg, matching the index getString returns;
	 * setPositions replaces all six.
	 */
	private ObjectMap<Integer, GString> gStrings = new ObjectMap<Integer, GString>();

	/**
	 * Stage y of the last touchDown; touchDragged passes it to playBend multiplied by density.
	 */
	private float yPos;

	/**
	 * Per-axis accelerometer change that counts as a bend, computed as (20 - bendVal) / 2: a
	 * slider value of 10 gives 5, 20 gives 0 and 0 gives 10.
	 */
	private float bendSense = 2.0f;
	private boolean firstRun;
	/**
	 * Index into modes chosen by the tone switch: 2 while treble is on, 0 otherwise.
	 */
	private int currentMode = 2;
	/**
	 * Set by the Sweep checkbox; while true, a drag onto a string that is not playing starts a
	 * note there.
	 */
	private boolean strum = false;
	/**
	 * The stage y where a bend started; getString turns it into the string's index. Any negative
	 * value, here -100, means no bend is active.
	 */
	private int bendStringY = -100;
	/**
	 * True from the drag that detected a bend until the bending pointer lifts or no finger is
	 * down; while true, drags register no new bend.
	 */
	private boolean bending = false;
	
	private Group groupMain;
	private Group groupFretboard;
	private Group groupTips;
	private Skin skin;
	private Music music;
	private boolean songPlaying = false;

	/**
	 * Set by the Let ring checkbox; it picks unRegisterPointerLetRing over unRegisterPointer when
	 * a finger lifts.
	 */
	private boolean letRing = false;

	/**
	 * How far the neck images are shifted left, always one of the frets values; touch x adds
	 * offset / density to reach neck coordinates.
	 */
	private int offset = 0;
	
	/**
	 * Holds firstRun, tips, vibrate, scaleVal and bendVal; show writes defaults on first run and
	 * checks the ranges of the two floats.
	 */
	private Preferences prefs = Gdx.app.getPreferences("prefs");
	
	// fade in effect
	float fade = 1.0f;

	// fretboard positions
	protected int[] frets = {0, 160, 303, 438, 565, 685, 798, 905, 1005, 1101, 1191, 1276};
	/**
	 * Index into frets; the arrow buttons hold it between 0 and 6, so offset only takes values
	 * from frets[0] to frets[6], that is 0 to 798.
	 */
	private int currentFret = 0;
	
	//treble
	private boolean treble = true;
	
	// demo songs
	String[] songs = {"funk1.ogg","funk2.ogg","grunge.ogg","hardrock.ogg","metal1.ogg","metal2.ogg","punk.ogg","rock.ogg","rocknroll.ogg"};
	/**
	 * Index of the selected backing track; rewind and forward keep it within songs, and play uses
	 * it on the next start.
	 */
	int currentSong = 0;
	
	//tips
	private String[] tips = new String[]{
			"Tilt the phone and slide a finger over a string \nto play a bend",
			"Place two fingers on a string and pull one off \nto play a hammer-off",
			"Slide fingers over strings to play slide notes",
			"Change the bend sensitivity to make it work best \nfor your type of phone",
			"Shake your phone while slightly moving your \nfinger to play vibrato's",
			"In slide mode it's not possible to bend notes, but \nyou can play any note",
			"Enable sweep to play multiple note's at once. \nThe note's will stop once your finger is released",
			"This app uses recorded sounds from a Gibson \nLes Paul  played through a vox amp",
			"If notes fail to play properly then clear your \nphones ram, by going to settings->applications",
			"This app is best used with headphones, \nbut beware of the volume level!",
			"For online help, please visit www.rockhelp.example"
			};
	
	/**
	 * Shown under a random tip in the tips panel; an entry is picked at random when the panel is
	 * built and each time Show tip is pressed.
	 */
	private String[] facts = new String[]{
			"Blues man Cedell Davis started playing guitar\nusing  a kitchen knife, after suffering from polio\nas a child",
			"Eric Claptons nickname 'slow hand' came from a \nslow hand clap while changing strings",
			"The Gibson SG was originally made as a thinner \nmodel of the Les Paul. But Les Paul himself was\nnot proud of it and requested it be renamed",
			"Fender makes enough guitar strings each year \n to circle around the world",
			"If you find a real Gibson with no serial number \n then it was made in 1952",
			"The smallest guitar in the world is 10 \nmicrometres long with strings 50 nanometres\n(100 atoms) wide. ",
			"Paul Gilbert has been know to play guitar with\nan  electric drill",
			"Slash once auditioned for the band Poison but\n was turned down",
			"Guitars don't have to have 6 strings. Some \n have up to 42 strings!",
			"The worlds biggest guitar is 16 meters long \nand is located in Portugal"
			};

	public Fretboard(SoundInterface soundInterface) {
		super(soundInterface);
	}

	/**
	 * Places the six strings 72 units apart, from 20 to 380 above the neck bottom, each scaled by
	 * density and offset by height - density * 420. With density 1 and height 480, the E string
	 * sits at y 80 and hiE at y 440. Every GString is rebuilt, so volume, reverb, vibrate and mode
	 * set on the old objects do not reach the new ones.
	 */
	private void setPositions() {

		// Lowest stage y the touch handlers accept; touches below it never reach the strings.
		startY = vHeight - FB_BOTTOM;

		gStrings.clear();
		gStrings.put(5, new GString("hiE.ogg", (int) ((380 * density) + height - (density * FB_BOTTOM)), 3));
		gStrings.put(4, new GString("B.ogg", (int) ((308 * density) + height - (density * FB_BOTTOM)), 3));
		gStrings.put(3, new GString("G.ogg", (int) ((236 * density) + height - (density * FB_BOTTOM)), 4));
		gStrings.put(2, new GString("D.ogg", (int) ((164 * density) + height - (density * FB_BOTTOM)), 5));
		gStrings.put(1, new GString("A.ogg", (int) ((92 * density) + height - (density * FB_BOTTOM)), 6));
		gStrings.put(0, new GString("E.ogg", (int) ((20 * density) + height - (density * FB_BOTTOM)), 7));

		// fretboard already built
		if (fretboard1 != null) {
			// On a rescale the images already exist and must follow the new startY; on the first
			// call from show they are created later, in buildMain.
			setFretboardPos();
			slide.setY(startY);
		}
		
		resetAll();

	}

	/**
	 * Settings are loaded before buildMenu because its checkboxes and sliders start from vibrate,
	 * showTips, bendVal and scaleVal. setPositions runs before buildMain, so the fretboard images
	 * are created at the computed startY.
	 */
	public void show() {
		super.show();
		Gdx.app.log("yes", "test67" + deviceDensity);
		// getBoolean returns false for a missing key, so a fresh install takes the defaults branch
		// below.
		firstRun=prefs.getBoolean("firstRun");
		
		// first run
		if (!firstRun) {
			prefs.putBoolean("tips", true);
			prefs.putBoolean("firstRun", true);
			prefs.putBoolean("vibrate", true);
			prefs.putFloat("scaleVal", deviceDensity);
			prefs.putFloat("bendVal", 10.0f);
			prefs.flush();
			
		} 
		
		showTips = prefs.getBoolean("tips");
		vibrate = prefs.getBoolean("vibrate");
		bendVal = prefs.getFloat("bendVal");		
		scaleVal = prefs.getFloat("scaleVal");
		
		//check scaling is valid 
		if(scaleVal<0.5f || scaleVal>2.5f){
			scaleVal=deviceDensity;
			prefs.putFloat("scaleVal",deviceDensity);
			prefs.flush();
		}
		
		setScale(scaleVal);
		
		//check bendVal is valid
		if(bendVal<0 || bendVal>20){
			bendVal=10;
			prefs.putFloat("bendVal",bendVal);
			prefs.flush();
		}	
		
		//bend sensitivity, as the slider sets it
		bendSense=(20-bendVal)/2;
		
		soundInterface.setKit("inst/" + currentInst);

		// The skin is used in the main and menu
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));

		// group main shown at start up
		groupMain = new Group();

		// group which moves fretboard without moving white lines
		groupFretboard = new Group();

		// sets br, slide and guitar string positions
		setPositions();

		// fretboard placed
		buildMain(skin);
		buildMenu(skin);

		// The menu starts hidden, so the first touches go to the neck unless the tips panel is
		// showing.
		table.setVisible(false);

		// used to draw white lines on fretboard
		renderer = new ShapeRenderer();

	}

	// switch main and menu
	private void switchMenu() {
		// Both branches restart the fade, so each switch fades in from black.
		if (table.isVisible()) {
			table.setVisible(false);
			resetFade();

		} else {
			table.setVisible(true);
			resetFade();
		}
	}

	private void resetAll(){
		// Used after setPositions builds new strings, so every string starts from its reset state.
		for (GString g : gStrings.values()) {
			g.reset();
		}
	}
	/**
	 * Starts a note on the string under the finger: y is mapped to a string index, and playNote
	 * gets the neck x and the pointer id.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		// While the menu or tips panel is shown, the event goes straight to the superclass and no
		// note plays.
		if (table.isVisible() || groupTips.isVisible())
			return super.touchDown(x, y, pointer, button);

		// After conversion, x adds offset / density; with offset 160 and density 2, a touch at
		// stage x 100 becomes 180 along the neck.
		Vector2 sc = new Vector2(x, y);
		if (stage.screenToStageCoordinates(sc) != null) {
			y = (int) sc.y;
			x = (int) (sc.x + (offset / density));

			// get y pos
			if (y < startY)
				return false;

			yPos = y;
			// getString clamps its result to 0..5.
			int i = getString(y);

			if (i >= 0) {
				// soft stop if bending
				if (gStrings.get(i).bending) {
					// A new touch on a bending string ends that bend through setBending(false)
					// before the note plays.
					gStrings.get(i).setBending(false);
				}

				gStrings.get(i).playNote(x, pointer, soundInterface);
			}

		}
		// The adjusted x and y are forwarded to the superclass, not the raw screen values.
		return super.touchDown(x, y, pointer, button);
	}

	
	/**
	 * True when x lies strictly inside the 200-wide slide image: with the slide at x 50, values 51
	 * to 249 hit, while 50 and 250 do not.
	 */
	public boolean slideTouched(int x){
		if(x<slide.getX()+200 && x > slide.getX() ){
		return true;
		}
		return false;
	}
	
	/**
	 * Works in two modes chosen by the slide image's visibility. Normal mode clears pointers that
	 * left their string, continues an active bend, detects new bends from the accelerometer, and
	 * plays slides or sweep notes. Slide mode either drags the slide image or slides between
	 * notes.
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {

		if (table.isVisible() || groupTips.isVisible())
			return super.touchDragged(x, y, pointer);

		Vector2 sc = new Vector2(x, y);
		if (stage.screenToStageCoordinates(sc) != null) {
			y = (int) sc.y;
			x = (int) (sc.x + (offset / density));

			// select guitar string
			if (y < startY)
				return false;

			if (!slide.isVisible()) {
				// check finger is touching the string, if not clear that point
				// on the string
				for (GString g : gStrings.values()) {
					// Bending strings are skipped, so a finger that leaves their band during a
					// bend does not unregister it.
					if (g.bending)
						continue;
					if (!g.isTouched(y)) {
						g.unregisterBend(pointer);
					}
				}

				// Continues an active bend on the string where it started, passing the current
				// finger position and the touchDown y scaled by density.
				if (bendStringY >= 0) {
					gStrings.get(getString(bendStringY)).playBend(x, y, yPos * density, soundInterface);
				}

				int i = getString(y);

				if (i >= 0) {

					// new note
					if (!bending) {
						// This block runs only while no bend is active: a note change under this
						// pointer plays a slide, and enough accelerometer movement since the
						// previous drag makes this string the bending one.
						if (gStrings.get(i).noteChanged(x, pointer)) {
							gStrings.get(i).playSlide(x, soundInterface);
						}

						if (checkAccelerometer()) {
							bending = true;

							gStrings.get(i).registerBend(y);

							// getString(bendStringY) finds the same string later.
							bendStringY = y;
						}
					}

					// Records this pointer's x on the string on every drag, whether or not a bend
					// is active.
					gStrings.get(i).registerPointer(pointer, x);

					// Sweep: dragging across a silent string starts it with playNote, as a
					// touchDown would.
					if (strum) {
						if (!gStrings.get(i).playing)
							gStrings.get(i).playNote(x, pointer, soundInterface);
					}
				}

				// reset accelerometer
				lastX = Gdx.input.getAccelerometerX();
				lastY = Gdx.input.getAccelerometerY();
				lastZ = Gdx.input.getAccelerometerZ();
				
			}else{
				
				// In slide mode no bend is registered or continued; the drag only moves the slide
				// or plays slides.
				int i = getString(y);//y string value
				if (i >= 0 ) {
					
					// Dragging on the slide image moves it with the finger and plays through
					// playBottleneckSlide. Elsewhere the drag slides between notes as usual.
					if (slideTouched(x-offset)){
						// Centres the 200-wide image on the finger's x minus offset: at 300 the
						// slide moves to 200.
						slide.setX(x-offset-100);
						gStrings.get(i).playBottleneckSlide(x, soundInterface);
					}else{
					
						if (gStrings.get(i).noteChanged(x, pointer)) {
							gStrings.get(i).playSlide(x, soundInterface);
						}
					}	
				}	
			}	
		}
		return super.touchDragged(x, y, pointer);
	}

	// get string value, with extra space at bottom
	private int getString(int y) {
		// Maps a stage y to a string index in 72-unit bands that start 440 below the stage top,
		// clamped to 0..5. With vHeight 480 the bands start at 40, so y 200 gives 160 / 72 = 2,
		// the D string, and y 475 gives 6, which is clamped to 5.
		int i = (y - (vHeight - FB_HEIGHT)) / 72;
		if (i > 5)
			i = 5;
		else if (i < 0)
			i = 0;
		return i;
	}

	// bending accelerometer
	private boolean checkAccelerometer() {
		// True if any axis moved more than bendSense since touchDragged last stored lastX, lastY
		// and lastZ; with bendSense 5, an X change from 1.0 to 6.5 counts as a bend, but 1.0 to
		// 6.0 does not.
		if (Math.abs(lastX - Gdx.input.getAccelerometerX()) > bendSense
				|| Math.abs(lastY - Gdx.input.getAccelerometerY()) > bendSense
				|| Math.abs(lastZ - Gdx.input.getAccelerometerZ()) > bendSense)
			return true;
		return false;
	}

	/**
	 * Releases this pointer from every string: a bend ends if its maxPointer lifted, then the
	 * pointer is unregistered with or without let ring, and any string not left bending is reset.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		if (table.isVisible() || groupTips.isVisible())
			return super.touchUp(x, y, pointer, button);

		Vector2 sc = new Vector2(x, y);
		if (stage.screenToStageCoordinates(sc) != null) {
			y = (int) sc.y;
			x = (int) (sc.x + (offset / density));

			// get y pos
			if (y < startY)
				return false;

			for (GString g : gStrings.values()) {

				// check if there is a pointer on the string
				if (g.bending && pointer == g.maxPointer) {

					g.unregisterBend(pointer);
					bending = false;
					bendStringY = -100;

					g.reset();
				}

				// The Let ring checkbox picks which unregister call runs; both receive
				// soundInterface.
				if (letRing) {
					g.unRegisterPointerLetRing(pointer, soundInterface);
				} else {
					g.unRegisterPointer(pointer, soundInterface);
				}

				// Every string not bending is reset on any finger lift, not only the string the
				// finger left.
				if (!g.bending) {
					// reset points on string and stops playing
					g.reset();
				}

			}
			// means both fingers have stopped touching
			if (!Gdx.input.isTouched()){
				// Once no finger is down, bend state is cleared even if no maxPointer matched in
				// the loop.
				bending = false;
				bendStringY = -100;
			}	
		}
		return super.touchUp(x, y, pointer, button);
	}

	/**
	 * Creates a new Music for the file on each call; stopSong disposes the previous one, which is
	 * why the play button calls stopSong first.
	 */
	private void playSong(String song) {
		music = Gdx.audio.newMusic(Gdx.files.internal(song));
		music.play();
		music.setLooping(true);
		songPlaying = true;
	}

	private void stopSong() {
		// songPlaying is cleared first; with no track ever loaded, nothing else happens.
		songPlaying = false;
		if (music != null) {
			music.stop();
			music.dispose();
		}
	}

	@Override
	public void dispose() {
		super.dispose();

		if (music != null) {
			music.dispose();
		}
		renderer.dispose();
		skin.dispose();

	}

	private void resetFade() {
		fade = 1.0f;
	}

	/**
	 * Draws the string lines after super.render, then acts and draws stage2 with the controls and
	 * menu, then the fade overlay last so it covers everything.
	 */
	public void render(float delta) {
		super.render(delta);

		if (groupMain.isVisible()) {

			/***
			 * Draw white lines
			 ***/

			renderer.begin(ShapeRenderer.ShapeType.Line);
			renderer.identity();
			for (GString g : gStrings.values()) {
				// Each string gets offset, the same shift applied to the neck images.
				g.draw(renderer, offset);
			}
			renderer.end();
		}
		stage2.act(Gdx.graphics.getDeltaTime());
		stage2.draw();

		// fade in effect
		if (fade >= 0) {
			// Blending is enabled only for this rectangle so its alpha applies. The alpha is fade
			// after subtracting 0.05, so the first frame draws 0.95 and the overlay is gone after
			// about 20 frames; resetFade sets it back to 1.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			renderer.begin(ShapeRenderer.ShapeType.Filled);
			renderer.setColor(0, 0, 0, fade -= 0.05f);
			renderer.identity();
			renderer.rect(0, 0, Gdx.graphics.getWidth(),
					Gdx.graphics.getHeight());
			renderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}
	
	/**
	 * Cuts the neck texture into a 1024x400 region and a 256x399 region below it, then lines them
	 * up into one 1280-wide neck.
	 */
	private void placeFretboard(String file){
		
		//fretboard 1
		fretboard1 = new Image(new TextureRegionDrawable(Helper.createTextureRegion(file, 0, 0, 1024, 400)));
		groupFretboard.addActor(fretboard1);
		
		//fretboard 2
		fretboard2 = new Image(new TextureRegionDrawable(Helper.createTextureRegion(file, 0, 400, 256, 399)));
		groupFretboard.addActor(fretboard2);
		
		//so offset changes can be made 
		stage.addActor(groupFretboard);
		
		//set current position
		setFretboardPos();

	}
	
	/**
	 * Shifts both parts left by offset at startY; the second part stays 1024 to the right of the
	 * first.
	 */
	private void setFretboardPos(){
		fretboard1.setPosition(-offset, startY);
		fretboard2.setPosition(-offset + 1024, startY);
	}
	
	/**
	 * Builds the neck images and slide on stage, and the bottom control row in groupMain on
	 * stage2.
	 */
	private void buildMain(Skin skin) {

		placeFretboard("fretboard.png");
		
		// create slide
		
		TextureRegion trSlide = Helper.createTextureRegion("slide.png", 0, 0, 200, 400);
		// The slide is 200 by 400 and starts at the left edge at startY; it stays hidden until the
		// Slide checkbox is ticked.
		slide = Helper.createImage(trSlide, 0, startY);
		slide.setX(0);
		stage.addActor(slide);

		// Position Label
		Label lblFbPos = Helper.createLabel("Neck position", skin, 10, 30);
		groupMain.addActor(lblFbPos);

		// Move fretboard back
		TextButton btnFbDown = new TextButton("<", skin);
		btnFbDown.setPosition(10, 0);
		btnFbDown.setSize(50, 30);
		btnFbDown.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				// Moving back stops at fret 0; each step sets offset from frets and moves the
				// images.
				if (currentFret > 0) {
					currentFret--;
					offset = frets[currentFret];

					// reset
					setFretboardPos();
					
				}
			}
		});
		groupMain.addActor(btnFbDown);

		// move fretboard forward
		TextButton btnFbUp = new TextButton(">", skin);
		btnFbUp.setPosition(90, 0);
		btnFbUp.setSize(50, 30);
		btnFbUp.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				// Moving forward stops at index 6, which is offset 798.
				if (currentFret < 6) {
					currentFret++;
					offset = frets[currentFret];

					// reset
					setFretboardPos();
				}
			}
		});
		groupMain.addActor(btnFbUp);

		// Slide checkbox
		final CheckBox checkbox = Helper.createCheckBox("Slide", skin, 180, 15, false);
		checkbox.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {

			
				if (checkbox.isChecked()) {
					slide.setVisible(true);
				} else {
					slide.setVisible(false);
				}
				super.clicked(event, x, y);
			}
		});
		slide.setVisible(false);
		groupMain.addActor(checkbox);

		// Gain Label
		Label labelGain = Helper.createLabel("Gain", skin, 282, 30);
		groupMain.addActor(labelGain);

		// Gain knob
		final TextureRegion trWheel = Helper.createTextureRegion("wheel.png", 0,
				0, 128, 128);
		// Both knobs share the wheel texture, rotate about their centre 64,64, and are limited to
		// rotations from 96 to 360.
		final Image gainKnob = Helper.createImage(trWheel, 240, -86);
		gainKnob.setRotation(360);
		gainKnob.setOrigin(64, 64);
		groupMain.addActor(gainKnob);
		gainKnob.addListener(new InputListener() {
			int newPos = 0;

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {

				// Dragging left gives a negative deltaX and so raises the rotation; a step that
				// would leave 96..360 is dropped, but the current value is still sent.
				newPos = -Gdx.input.getDeltaX();
				if (gainKnob.getRotation() + newPos <= 360
						&& gainKnob.getRotation() + newPos >= 96) {

					gainKnob.setRotation(gainKnob.getRotation() + newPos);
				}

				for (GString g : gStrings.values()) {
					// Rotation maps linearly to 0..1 for setReverb: 96 gives 0, 228 gives 0.5 and
					// 360 gives 1. The strings receive the value only while the knob is dragged.
					g.setReverb((gainKnob.getRotation() - 96) / 264);
				}

				super.touchDragged(event, x, y, pointer);
			}

		});

		// Vol Label
		Label labelVol = Helper.createLabel("Volume", skin, 400, 30);
		groupMain.addActor(labelVol);

		// Volume Knob
		final Image volKnob = Helper.createImage(trWheel, 370, -86);
		// A start rotation of 162 corresponds to volume 1 - (162 - 96) / 264 = 0.75 once the knob
		// is first dragged.
		volKnob.setRotation(162);
		volKnob.setOrigin(64, 64);
		groupMain.addActor(volKnob);
		volKnob.addListener(new InputListener() {

			int newPos = 0;

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				newPos = -Gdx.input.getDeltaX();

				if (volKnob.getRotation() + newPos <= 360
						&& volKnob.getRotation() + newPos >= 96) {
					volKnob.setRotation(volKnob.getRotation() + newPos);
				}

				for (GString g : gStrings.values()) {
					// The mapping is inverted: rotation 96 gives volume 1, and 360 gives 0.
					g.setVolume(1 - ((volKnob.getRotation() - 96) / 264));
				}

				super.touchDragged(event, x, y, pointer);
			}
		});

		// Bass Label
		Label labelBass = Helper.createLabel("Bass", skin, 505, 15);
		groupMain.addActor(labelBass);

		// Treble label
		Label labelTreble = Helper.createLabel("Treble", skin, 630, 15);
		groupMain.addActor(labelTreble);

		//Tone Switch
		
		TextureRegion trToneUp = Helper.createTextureRegion("switch.png", 0,
				0, 60, 30);
		TextureRegion trToneDown = Helper.createTextureRegion("switch.png", 0,
				30, 60, 30);
		Button btnTone = Helper.createSwitchButton("tone",trToneUp, trToneDown,0,0);
		btnTone.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				// Flips between modes[2] with treble and modes[0] without; the kit and every
				// string's mode follow the switch.
				if (treble) {
					treble = false;
					currentMode = 0;
				} else {
					treble = true;
					currentMode = 2;

				}
				
				soundInterface.setKit("inst/" + modes[currentMode]);
				for (GString g : gStrings.values()) {
					g.setMode(modes[currentMode]);
				}
			}
		});
		
		btnTone.setPosition(560, 10);
		groupMain.addActor(btnTone);

		// Menu button
		TextButton btnMenu = new TextButton("Menu", skin);
		btnMenu.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				switchMenu();
			}
		});
		btnMenu.setSize(80, 40);
		btnMenu.setPosition(710, 0);
		groupMain.addActor(btnMenu);

		// finished, add to stage
		stage2.addActor(groupMain);
	}

	/**
	 * Builds the full-screen menu table, which show then hides, and the tips panel on stage2; the
	 * controls write straight into the fields the touch handlers read.
	 */
	private void buildMenu(Skin skin) {

		// menu table
		table = new Table();
		table.defaults().space(8).pad(20).center().bottom();

		TextureRegion background = Helper.createTextureRegion("bg.png", 0, 0, 2, 2);
				
		table.setBackground(new TextureRegionDrawable(background));
		table.setFillParent(true);

		// Close button (not added to the table)
		TextButton button = new TextButton("Close", skin);
		button.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				switchMenu();
			}
		});

		// Options Label
		Label lblOptions = new Label("Rock Guitar v1.1", skin, "buxton");
		lblOptions.setPosition(0, -20);

		// Helper button
		TextButton btnHelp = new TextButton("Online help", skin);
		btnHelp.setPosition(355, 0);
		btnHelp.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				soundInterface.openHelp();
			}
		});

		Group groupTitle = new Group();
		groupTitle.addActor(lblOptions);
		groupTitle.addActor(btnHelp);

		// More apps
		TextButton btnMoreApps = new TextButton("More free apps!", skin);
		btnMoreApps.setSize(225, 40);
		btnMoreApps.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				soundInterface.openMoreApps();
			}
		});

		// Menu button
		TextButton btnMenu = new TextButton("Back", skin);
		btnMenu.setSize(225, 40);
		btnMenu.setPosition(235, 0);
		btnMenu.addListener(new ClickListener() {

			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				switchMenu();
			}
		});

		Group btnGroup = new Group();
		btnGroup.addActor(btnMoreApps);
		btnGroup.addActor(btnMenu);

		// vibrate check box
		final CheckBox checkbox = new CheckBox("Vibrate", skin);
		// Starts from the stored vibrate preference; a click updates only the current strings, not
		// prefs.
		checkbox.setChecked(vibrate);
		checkbox.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {

				if (checkbox.isChecked()) {
					for (GString g : gStrings.values()) {
						g.setVibrate(true);
					}
				} else {

					for (GString g : gStrings.values()) {
						g.setVibrate(false);
					}
				}
				super.clicked(event, x, y);
			}
		});

		// sweep check box
		final CheckBox cbsweep = new CheckBox("Sweep", skin);
		cbsweep.setChecked(false);
		cbsweep.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {

				if (cbsweep.isChecked()) {
					strum = true;
				} else {
					strum = false;
				}

				super.clicked(event, x, y);
			}
		});

		// Let Ring check box
		final CheckBox cbLetRing = new CheckBox("Let ring", skin);
		cbLetRing.setChecked(false);
		cbLetRing.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {

				if (cbLetRing.isChecked()) {
					letRing = true;
				} else {
					letRing = false;
				}

				super.clicked(event, x, y);
			}
		});

		//show Tips cbtips
		final CheckBox cbtips = new CheckBox("Show tips", skin);
		cbtips.setChecked(showTips);
		cbtips.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {

				// The choice is saved, so the next show starts the tips panel visible or hidden to
				// match.
				if (cbtips.isChecked()) {
					showTips = true;
					prefs.putBoolean("tips", true);
					prefs.flush();
				} else {
					showTips = false;
					prefs.putBoolean("tips",false);
					prefs.flush();
				}
				super.clicked(event, x, y);
			}
		});
		
		// Bend sensitivity
		final Label lblBendSense = new Label("Bend sensetivity: ", skin);
		final Label lblBendMin = new Label("-", skin);
		final Label lblBendPlus = new Label("+", skin);
		lblBendPlus.setX(160);
		// Range 0 to 20 in steps of 1, the same range show enforces on bendVal.
		final Slider sliderBend = new Slider(0, 20, 1, false, skin);
		sliderBend.setValue(bendVal);
		sliderBend.setX(15);
		sliderBend.addListener(new ChangeListener() {

			public void changed(ChangeEvent event, Actor actor) {
				
				// Same formula as in show; a higher slider value lowers the threshold, so 14 gives
				// 3.
				bendSense = (20-sliderBend.getValue()) / 2;
				prefs.putFloat("bendVal",sliderBend.getValue());
				prefs.flush();
				
			}
		});

		Group bendGroup = new Group();
		bendGroup.addActor(lblBendMin);
		bendGroup.addActor(sliderBend);
		bendGroup.addActor(lblBendPlus);
		
		Label lblScale = new Label("Neck scaling:",skin);
		final Label lblScaleMin = new Label("-", skin);
		final Label lblScalePlus = new Label("+", skin);
		lblScalePlus.setX(160);
		// Range 0.5 to 2.5, matching the check in show.
		final Slider sliderScale = new Slider(0.5f, 2.5f, 0.1f, false, skin);
		sliderScale.setValue(scaleVal);
		sliderScale.setX(15);
		sliderScale.addListener(new ChangeListener() {

			public void changed(ChangeEvent event, Actor actor) {
				
				setScale(sliderScale.getValue());
				// After setScale, setPositions rebuilds the strings and moves the neck images and
				// slide to the new startY.
				setPositions();
				
				prefs.putFloat("scaleVal",sliderScale.getValue());
				prefs.flush();
			}
		});

		Group scaleGroup = new Group();
		scaleGroup.addActor(lblScaleMin);
		scaleGroup.addActor(sliderScale);
		scaleGroup.addActor(lblScalePlus);

		// add controls to table
		
		TextButton btnBendHelp = new TextButton("  ?  ",skin);
		btnBendHelp.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				soundInterface.toast("The higher the bend value the harder you will have to shake the phone to achieve a bend");
			}
		});

		TextButton btnScaleHelp = new TextButton("  ?  ",skin);
		btnScaleHelp.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				soundInterface.toast("Scale the size of the fretboard to fit best to your screen. This overrides the auto-scaling.");
			}
		});

		TextButton btnShowTip = new TextButton("Show tip",skin);
		
		// Five rows of three columns: the title; bend; scale; three checkboxes; then the player,
		// the tips checkbox and Show tip. The bottom buttons span all three columns.
		table.add(groupTitle).left().bottom().colspan(3).padTop(85);
		table.row();
		table.add(lblBendSense).left();
		table.add(bendGroup).left().bottom();
		table.add(btnBendHelp).minHeight(30).right();
		table.row();
		table.add(lblScale).left();
		table.add(scaleGroup).left().bottom();
		table.add(btnScaleHelp).minHeight(30).right();
		table.row();
		table.add(checkbox ).left();
		table.add(cbsweep).left();
		table.add(cbLetRing).right();
		table.row();
		table.add(btPlayer(skin)).left().bottom();
		table.add(cbtips);
		table.add(btnShowTip).minHeight(30);
		table.row();
		table.add(btnGroup).left().bottom().colspan(3).padTop(75);

		table.pack();
		stage2.addActor(table);
		
		//tips window
		groupTips = new Group();
		groupTips.setVisible(true);
		Image wndTips = new Image(new TextureRegionDrawable(Helper.createTextureRegion("panel2.png", 0, 0, 512, 276)));
		wndTips.setSize(512, 276);
		groupTips.addActor(wndTips);
		// Centred on stage2: a 512 by 276 panel on an 800 by 480 stage lands at 144, 102.
		wndTips.setPosition(stage2.getWidth()/2-wndTips.getWidth()/2, stage2.getHeight()/2-wndTips.getHeight()/2);
		// MathUtils.random(n) includes n, so length - 1 lets every tip be chosen.
		final Label lblTip = new Label(tips[MathUtils.random(tips.length-1)], skin,"custom");
		lblTip.setPosition(wndTips.getX()+100, wndTips.getY()+180);
		final Label lblFact = new Label(facts[MathUtils.random(facts.length-1)], skin, "custom");
		lblFact.setPosition(wndTips.getX()+70, wndTips.getY()+70);
		groupTips.addActor(lblTip);
		groupTips.addActor(lblFact);
		TextButton btnTipsClose = new TextButton("Close",skin);
		btnTipsClose.setSize(380, 30);
		btnTipsClose.setPosition(wndTips.getX()+65, wndTips.getY()+8);
		btnTipsClose.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				groupTips.setVisible(false);
			}
		});
		groupTips.addActor(btnTipsClose);
		stage2.addActor(groupTips);
		
		//show tip button
		btnShowTip.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Reopening the panel picks a fresh tip and fact; the neck ignores touches until
				// Close hides it again.
				groupTips.setVisible(true);
				lblTip.setText(tips[MathUtils.random(tips.length-1)]);
				lblFact.setText(facts[MathUtils.random(facts.length-1)]);
			}
		});
		
		//hide/show tips
		if(showTips)
			groupTips.setVisible(true);
		else
			groupTips.setVisible(false);
	}

	/**
	 * Builds the backing-track row: rewind and forward step currentSong within bounds and show its
	 * name without the .ogg suffix, while play toggles looping playback of the selected file.
	 */
	private Group btPlayer(Skin skin){
		
		Group btPlayer = new Group();
		
		//title
		Label lblSongTitle = new Label("Backing tracks", skin);
		lblSongTitle.setPosition(0, 30);
		final Label lblSong = new Label(songs[0].replace(".ogg", ""),skin);
		lblSong.setPosition(120, 0);
		
		//rewindButton
		TextureRegion trRewindUp = Helper.createTextureRegion("btplayer.png", 0, 0, 30, 30);
		TextureRegion trRewindDown = Helper.createTextureRegion("btplayer.png", 30, 0, 30, 30);
		Button btnRewind = Helper.createButton("rewind",trRewindUp, trRewindDown, 0, 0);
		btnRewind.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				if (currentSong > 0 ){
					currentSong--;
					
					lblSong.setText(songs[currentSong].replace(".ogg", ""));
				}
			}
			});
		
		//play Button
		TextureRegion trPlayUp = Helper.createTextureRegion("btplayer.png", 60, 0, 30, 30);
		TextureRegion trPlayDown = Helper.createTextureRegion("btplayer.png", 90, 0, 30, 30);
		Button btnPlay = Helper.createSwitchButton("play", trPlayUp, trPlayDown, 40, 0);
		btnPlay.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				// Pressing play while stopped disposes any previous track and starts the selected
				// one; pressing again stops it. Changing track while one plays takes effect on the
				// next start.
				if (!songPlaying) {
				stopSong();
				playSong(songs[currentSong]);
				
				} else {
					stopSong();
				}
			}
		});
		
		//forward Button
		TextureRegion trForwardUp = Helper.createTextureRegion("btplayer.png", 120, 0, 30, 30);
		TextureRegion trForwardDown = Helper.createTextureRegion("btplayer.png", 150, 0, 30, 30);
		Button btnForward = Helper.createButton("forward", trForwardUp, trForwardDown, 80, 0);
		btnForward.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				if (currentSong < songs.length-1){
					currentSong++;
					
					lblSong.setText(songs[currentSong].replace(".ogg", ""));
				}

			}
		});
		
		
		btPlayer.addActor(lblSongTitle);
		btPlayer.addActor(lblSong);
		btPlayer.addActor(btnRewind);
		btPlayer.addActor(btnPlay);
		btPlayer.addActor(btnForward);
		return btPlayer;
	}
}
