/*
 * Runs the game on a canvas with its own loop thread. startGame loads UI resources, creates the
 * renderer, frame timer, main menu and campaign scenes, then starts a thread on run(). On each
 * tick, run advances the active scene and MessageManager by the averaged frame time, then paints
 * through paintFrame and flushes. The scene-switch methods swap activeScene, menuScene and
 * currentScene; most first null activeScene and sleep so the loop stops using a scene before it is
 * disposed. Key and pointer input goes first to an SMS purchase prompt, then to MessageManager,
 * then to the active scene, with pointer coordinates turned in odd orientations.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

public final class GameMainCanvas extends GameCanvas implements Runnable {

    /**
     * Loop flag. startGame sets it before the thread starts and stopGameLoop clears it; once
     * false, run leaves its loop and calls KORa.die().
     */
    private boolean running = false;
    /**
     * Created in startGame before the first sizeChanged call, because setViewportSize dereferences
     * it.
     */
    private SceneRenderer renderer = null;
    /**
     * Ticked once per loop. It is also ticked right after scene switches. averageFrameMs is the
     * source of the per-tick delta.
     */
    private FrameTimer frameTimer = null;
    /**
     * Last gameplay, help, chooser or final scene built here; activeScene equals it while that
     * scene is being played.
     */
    private GameplayScene currentScene = null;


    /**
     * Holds a MainMenuScene at startup and after returning to the menu, and a GameMenuScene while
     * a gameplay, help or chooser scene is loaded. The casts elsewhere depend on which of the two
     * it holds at that moment.
     */
    private Scene menuScene = null;
    /**
     * Receives updates, painting and input. It is set to null during switches so that run and the
     * input handlers skip it.
     */
    private Scene activeScene = null;
    private Thread gameThread = null;

    /**
     * When true, run skips painting and flushing for one tick; run clears it after every tick.
     */
    private boolean skipFrame = false;


    /**
     * The canvas's own Graphics from getGraphics(); rotated frames are composed on backBuffer and
     * copied onto this.
     */
    private Graphics graphics = null;
    private CampaignScene campaignScene = null;

    /**
     * True while reloadScene rebuilds a scene. It makes rebuildScene skip applying the result and
     * rebuilding the menu, and it makes changeScene, createHelpScene and createChooserScene keep
     * the existing menu.
     */
    private boolean loadingScene = false;
    /**
     * 0 for gameplay built by changeScene, 1 for the final scene, 2 for help, 3 for the chooser;
     * reloadScene and rebuildScene branch on it.
     */
    private int stateMode = 0;
    /**
     * Set only around the rebuildScene call in reloadScenePending, so that the scene's result is
     * not applied.
     */
    private boolean reloading = false;
    /**
     * While above zero, paintFrame draws only the progress box and returns.
     */
    public static volatile int loadingProgress = 0;









    /**
     * keyPressed ignores all keys while this is true; it is set for the duration of reload and
     * rebuild operations.
     */
    private boolean transitioning = false;


    /**
     * Set when the backstory messages are queued; run then calls changeScene each tick until the
     * message queue drains.
     */
    private boolean backstoryPending = false;
    /**
     * True while the SMS purchase prompt owns key input; the pointer handlers also check it.
     */
    private boolean smsPending = false;
    /**
     * Tells run to show the purchase message on its next tick; run clears it after showing, so the
     * message appears once.
     */
    private boolean smsReady = false;
    /**
     * Second stage of the purchase: set once the SMS was sent, so the next confirming key ends the
     * prompt instead of sending again.
     */
    private boolean purchaseDone = false;
    private String smsKeyword = null;
    private String smsAddress = null;
    private String smsToken = null;








    /**
     * Off-screen image with canvas width and height swapped, used to draw frames that are copied
     * to the screen rotated 90 degrees.
     */
    private Image backBuffer = null;
    
    private DeluxeCampaignScene deluxeScene = null;
    /**
     * Static, but written through instance references as well; rebuildScene and getActiveCampaign
     * use it to choose between the deluxe and the standard campaign.
     */
    public static boolean deluxeActive = false;

	private boolean pauseShown = false;

	/**
	 * Off-screen image for the gameplay scene when it is drawn behind the pause menu in a non-zero
	 * orientation; it is copied rotated 270 degrees.
	 */
	private Image sceneBuffer = null;
    /**
     * Konstruktor, události kláves zůstávají zapnuté.
     */
    public GameMainCanvas() {
        super(false);
    }

    public final SceneRenderer getRenderer() {
        return this.renderer;
    }

    public final Graphics getCanvasGraphics() {
        return this.graphics;
    }

    private boolean painting = false;

    /**
     * Draws one frame in this order: background, 3D pass, overlays and messages, SMS soft keys,
     * then the rotated copy of the back buffer. It reads shared state also changed by the loop and
     * input threads.
     */
    private void paintFrame() {
        // During loading, only a grey box with text picked by loadingProgress is drawn, centred on
        // the clip; the rest of the frame is skipped.
        if (loadingProgress > 0) {
            graphics.setColor(0x777777);
            graphics.fillRect(graphics.getClipWidth() / 2 - 50, graphics.getClipHeight() / 2 - 7, 100, 16);
            graphics.setColor(0x555555);
            graphics.drawRect(graphics.getClipWidth() / 2 - 50, graphics.getClipHeight() / 2 - 7, 100, 16);
            if (loadingProgress == 0) return;
            byte[] loadingText = GameUi.keyGlyph(182 + loadingProgress);
            GameUi.mainFont.drawText(graphics, loadingText, (graphics.getClipWidth() - GameUi.mainFont.stringWidth(loadingText)) / 2, graphics.getClipHeight() / 2 - 5);
            return;
        }
        // paintFrame is reached from run and from repaintNow on other threads. A call that arrives
        // while another is in progress returns without drawing, and finally resets the flag even
        // if drawing throws.
        if (painting) {
            return;
        }
        painting = true;
        try {
        // the canvas's own graphics stay in the field; a turned frame draws on the back buffer's
        Graphics graphics = this.graphics;
        graphics.setClip(0, 0, getWidth(), getHeight());
        // In an odd orientation outside gameplay, drawing goes to backBuffer with swapped sides.
        // For example, a 240x320 clip gives a 320x240 image.
        if (DeviceInfo.getOrientation() % 2 == 1 && activeScene != currentScene) {
            // The image is rebuilt only when its width no longer matches the clip height, for
            // example after the canvas was resized.
            if (backBuffer == null || backBuffer.getWidth() != graphics.getClipHeight()) {
                backBuffer = Image.createImage(graphics.getClipHeight(), graphics.getClipWidth());
            }
            graphics = backBuffer.getGraphics();
        }

        // Keeps GameUi's screen size and the renderer viewport in step with the canvas, using the
        // unswapped canvas dimensions.
        if (getHeight() != GameUi.screenHeight || getWidth() != GameUi.screenWidth) {
            GameUi.screenHeight = getHeight();
            GameUi.screenWidth = getWidth();
            setViewportSize(getWidth(), getHeight());
        }
        // The background is drawn only when no full-screen message covers it, and not during the
        // SMS prompt or loading.
        if (activeScene != null && (!MessageManager.isShowing() || !MessageManager.isFullScreen())) {
            if (!smsPending && loadingProgress == 0) {
                activeScene.paintBackground(graphics);
            }
        }
		// In game state 25 with a non-zero orientation, the 3D pass runs only once the pause menu
		// has been shown; in that case it renders into sceneBuffer instead of the frame.
		if (GameplayScene.gameState != 25 || this.pauseShown || DeviceInfo.getOrientation() == 0) {
            try {
				if (GameplayScene.gameState == 25 && this.pauseShown && DeviceInfo.getOrientation() != 0) {
					if (sceneBuffer == null) {
						sceneBuffer = Image.createImage(graphics.getClipWidth(), graphics.getClipHeight());
					}
					this.renderer.bind(sceneBuffer.getGraphics());
				} else {
					this.renderer.bind(graphics);
				}
				// Picks what to render in 3D. In state 25 with a rotated orientation it renders
				// the gameplay scene. When the active scene is the gameplay scene, it renders that
				// scene. Otherwise it renders the active scene unless a full-screen message hides
				// it, and then the message's 3D content.
				if (GameplayScene.gameState==25 && DeviceInfo.getOrientation()!=0 && loadingProgress == 0){currentScene.render3D();} else if (activeScene!=null && activeScene==currentScene && loadingProgress == 0){this.activeScene.render3D();} else {if (activeScene!=null && loadingProgress == 0 && (!MessageManager.isShowing() || !MessageManager.isFullScreen())){this.activeScene.render3D();}
					if(MessageManager.isShowing()&&(loadingProgress == 0)){MessageManager.render3D();}
				}
			} catch (Exception ex) {System.out.println(ex.getMessage());System.out.println(ex);ex.printStackTrace();} finally {this.renderer.release();}
        }
		if (GameplayScene.gameState==25 && DeviceInfo.getOrientation()!=0)graphics.drawRegion(sceneBuffer, 0, 0, sceneBuffer.getWidth(), sceneBuffer.getHeight(), Sprite.TRANS_ROT270, 0, 0, Graphics.TOP | Graphics.LEFT);
        // The gameplay scene paints its own overlay alone. Other scenes get the message overlay
        // when no message is showing, then their overlay unless a full-screen message hides it,
        // then the showing message on top.
        if (activeScene != null && activeScene == currentScene && !smsPending && loadingProgress == 0) {this.activeScene.paintOverlay(graphics);} else {if (!MessageManager.isShowing() && MessageManager.hasOverlay()){MessageManager.paint(graphics);}if (activeScene != null && (!MessageManager.isShowing() || !MessageManager.isFullScreen())) {if (!smsPending && loadingProgress == 0) {this.activeScene.paintOverlay(graphics);}}
												if (MessageManager.isShowing() && loadingProgress == 0) {
												MessageManager.paint(graphics);
                }
            }

        // Pending but not ready means the purchase text is on screen and waits for a key. The soft
        // keys are drawn at the bottom, and pointerReleased maps taps in the bottom corners to key
        // presses.
        if (smsPending && !smsReady) {
            if (loadingProgress == 0) {
                SoftKeyBar.getInstance().setLeft(SoftKeyBar.leftLabel, -6);
                SoftKeyBar.getInstance().setRight(SoftKeyBar.rightLabel, -7);
                SoftKeyBar.paint(graphics, 0, GameUi.screenHeight - SoftKeyBar.HEIGHT);
            }
        }
        // Copies the composed back buffer to the canvas turned 90 degrees; a failure here is
        // ignored and the frame keeps whatever was drawn directly.
        if (DeviceInfo.getOrientation() % 2 == 1 && activeScene != currentScene) {
            try {
                this.graphics.drawRegion(backBuffer, 0, 0, backBuffer.getWidth(), backBuffer.getHeight(), Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
            } catch (Exception e) {
            }
        }

        } finally {
            painting = false;
        }
    }

    /**
     * Vykreslí rámec hry a zobrazí ho
     */
    public static void repaintNow() {
        // Draws and flushes synchronously on the caller's thread through the canvas stored in
        // KORa.m_pCanvas; changeScene and rebuildScene use it to show a frame before their loading
        // work.
        KORa.m_pCanvas.paintFrame();
        KORa.m_pCanvas.flushGraphics();
    }

    /**
     * Game loop. Each tick runs the timer, purchase messages, scene or pause handling, message
     * updates, backstory retry and painting, then briefly gives up the CPU.
     */
    public final void run() {
        while (this.running) {
            try {
                this.frameTimer.tick();

                // Shows the purchase message once per ready flag: message 67 in the first stage,
                // and message 69 queued after the SMS was sent. It is blocking and cannot be
                // dismissed, and smsPending stays set so keyPressed handles the answer.
                if (this.smsReady && !MessageManager.isShowing()) {
                    MessageManager.setBlocking(true);
                    if (!this.purchaseDone) {
                        MessageManager.showMessage(67);
                    } else {
                        MessageManager.queueMessage(69);
                    }
                    MessageManager.setDismissable(false);
                    this.smsReady = false;
                }
                // Average frame time converted to seconds, for example 40 ms gives 0.04.
                float Prodleva = this.frameTimer.averageFrameMs / 1000.0F;
                boolean challengeShown = false;
                if ((this.activeScene != null) && (!MessageManager.isShowing()) && (!this.smsPending)) {
                        // In play state 24 a delta above one second does not step the scene. For
                        // example, averageFrameMs of 1500 gives 1.5, which opens the pause menu
                        // through maybeShowChallenge instead.
                        if ((this.activeScene == this.currentScene) && (GameplayScene.getPlayState() == 24) && (Prodleva > 1.0F)) {
                            maybeShowChallenge();
                            challengeShown = true;
                        } else {
                            this.activeScene.update(Prodleva);
                            this.activeScene.lateUpdate();
                        }
                }
                // po zobrazení výzvy se zbytek kroku přeskočí
                if (!challengeShown) {
                    MessageManager.update(Prodleva);

                    // While the backstory is queued, changeScene returns early until the queue is
                    // empty; it is retried here every tick.
                    if (this.backstoryPending) {
                        changeScene();
                    }
                }
                // Painting is skipped for a tick when a switch requested it; the flag is reset
                // every tick, so the skip never lasts longer than one frame.
                if (!this.skipFrame) {
                    paintFrame();
                    flushGraphics();
                }
                this.skipFrame = false;

                // Gives the event threads a chance to run between ticks.
                Thread.sleep(1);
                Thread.yield();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
            this.running = false;
            KORa.die();
    }

    /**
     * Událost, kdy se změní velikost herního prostředí za běhu hry
     *
     * @param newWidth  nová šířka
     * @param newHeight nová výška
     */
    public final void sizeChangedMainApp(int newWidth, int newHeight) {
        // In an odd orientation outside gameplay, width and height are swapped to match the
        // rotated back buffer. For example, 240x320 becomes a 320x240 screen.
        if (DeviceInfo.getOrientation() % 2 == 1 && activeScene != currentScene) {
            GameUi.setScreenSize(newHeight, newWidth);
            setViewportSize(newHeight, newWidth);
        } else {
            GameUi.setScreenSize(newWidth, newHeight);
            setViewportSize(newWidth, newHeight);
        }
    }

    /**
     * Nastavuje rozměr okna
     *
     * @param width  šířka okna
     * @param height výška okna
     */
    private void setViewportSize(int width, int height) {
        renderer.setViewport(width, height, 90.0F);
    }

    /**
     * Spouští hlavní vlákno hry
     */
    public final void startGame() {
        try {
            KORa.self.getAppProperty("Key");
        } catch (Exception e) {
        }        
        // Set before the thread starts so run does not exit on its first check.
        running = true;
        // Načíst systémové hodnoty
        GameUi.loadResources(this);

        // vytvoření rendereru
        this.renderer = new SceneRenderer();

        // Zjistí počet texturovacích jednotek
        GameUi.textureUnits = (Integer) Graphics3D.getProperties().get("numTextureUnits");

        // Získá pohled instance a nastaví displej
        setFullScreenMode(true);
        this.graphics = getGraphics();


        // Setup timer
        this.frameTimer = new FrameTimer();

        // Nastaví rozměry podle displeje
        sizeChanged(this.graphics.getClipWidth(), this.graphics.getClipHeight());

        // Vytvoření úvodní herní scény
        try {
            this.menuScene = new MainMenuScene(this);

            this.activeScene = this.menuScene;
            // The viewport is set after the menu becomes active, using the screen size just stored
            // by sizeChanged.
            setViewportSize(GameUi.screenWidth, GameUi.screenHeight);

            this.campaignScene = new CampaignScene(this, "/campaign/campaign");
            deluxeActive = false;

            // In the trial version, messages 0 and 1 are queued as blocking before the startup
            // screen.
            if (!DeviceInfo.isFullVersion()) {
                // Zobrazit úvodní zprávy
                MessageManager.queueMessage(0);
                MessageManager.queueMessage(1);
                MessageManager.setBlocking(true);
                ((MainMenuScene) this.menuScene).showStartup();
            }
        } catch (Exception exception) {
            // A failure while building the scenes is only logged; the loop thread is still
            // started.
            exception.printStackTrace();
        }

        // Běh smyčky hry vlákno
        this.gameThread = new Thread(this);
        this.gameThread.start();
    }

    /**
     * Chooses a row of GameUi.promoMessages by the prefix of the SMSC number in the system
     * property, with three known prefixes giving rows 0 to 2. Column 0 is the text shown, 1 the
     * address and 2 the keyword. With no match, message 66 and the SMS options menu are shown
     * instead.
     */
    public final void requestSmsPurchase() {
        int smsIndex = -1;
        if (System.getProperty("wireless.messaging.sms.smsc").startsWith("+420")) {
            smsIndex = 0;
        } else if (System.getProperty("wireless.messaging.sms.smsc").startsWith("+421")) {
            smsIndex = 1;
        } else if (System.getProperty("wireless.messaging.sms.smsc").startsWith("+48")) {
            smsIndex = 2;
        }
        if (smsIndex >= 0) {
            this.activeScene = this.menuScene;

            this.smsAddress = GameUi.promoMessages[smsIndex][1];
            this.smsKeyword = GameUi.promoMessages[smsIndex][2];

            // The token is three random ints made non-negative and joined as decimal text; for
            // example 12, 345 and 6789 give "123456789", which is appended to the keyword after a
            // space.
            int first = KORa.rand.nextInt();
            int second = KORa.rand.nextInt();
            int third = KORa.rand.nextInt();

            if (first < 0) {
                first = -first;
            }
            if (second < 0) {
                second = -second;
            }
            if (third < 0) {
                third = -third;
            }
            this.smsToken = first + "" + second + "" + third;
            this.smsKeyword = this.smsKeyword + " " + this.smsToken;

            MessageManager.showText(GameUi.promoMessages[smsIndex][0]);

            // Both flags are set, so run shows the blocking purchase message on its next tick and
            // keyPressed then waits for a confirming key.
            this.smsPending = true;
            this.smsReady = true;
        } else {
            this.activeScene = this.menuScene;

            MessageManager.setBlocking(true);
            MessageManager.showMessage(66);

            ((MainMenuScene) this.menuScene).showSmsOptions();
        }
    }

    public final void cancelPurchase() {
        // Unblocks messages and returns the main menu; it relies on menuScene holding a
        // MainMenuScene.
        MessageManager.setBlocking(false);
        ((MainMenuScene) this.menuScene).showMainMenu();
    }

    public final void markPurchasePending() {
        // Moves the purchase to its second stage. run then queues message 69 once, and the next
        // confirming key ends the prompt and checks for the unlock.
        this.smsPending = true;
        this.smsReady = true;
        this.purchaseDone = true;
    }

    /**
     * Sends the code to the server and reads back the SMS details. The request is byte 111, then
     * the code and the SMSC number as UTF strings, encoded by PayloadCodec. An "OK" reply carries
     * the text, address, keyword and token, in that order.
     */
    public final void sendPurchaseCode(String code) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DataOutputStream stream = new DataOutputStream(output);
        try {
            stream.writeByte(111);
            stream.writeUTF(code);
            stream.writeUTF(System.getProperty("wireless.messaging.sms.smsc"));
            byte[] data = NetworkClient.post(DeviceInfo.serverUrl, true, PayloadCodec.encode(output.toByteArray()));
            stream.close();
            output.close();

            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            DataInputStream stream2 = new DataInputStream(inputStream);
            String status = DeviceInfo.readString(stream2);
            if (status.compareTo("OK") == 0) {
                String smsText = DeviceInfo.readText(stream2);
                this.smsAddress = DeviceInfo.readString(stream2);
                this.smsKeyword = DeviceInfo.readString(stream2);
                this.smsToken = DeviceInfo.readString(stream2);
                MessageManager.showText(smsText);
                // An address of one character or less means there is nothing to send, so the
                // purchase is cancelled after the text is shown.
                if (this.smsAddress.length() > 1) {
                    this.smsPending = true;
                    this.smsReady = true;
                } else {
                    cancelPurchase();
                }
            } else {
                // A non-OK status only queues message 15 and leaves the menu as it is; an
                // exception also cancels the purchase.
                MessageManager.queueMessage(15);
            }
        } catch (Exception e) {
            MessageManager.queueMessage(15);
            cancelPurchase();
        }
    }


    /**
     * Zavře kampaňovou scénu a zařadí zprávu
     */
    public final void stopScene() {
        if (this.campaignScene != null) {
            // Closes the campaign and queues message 26; nothing happens when no campaign exists.
            this.campaignScene.close();
            MessageManager.queueMessage(26);
        }
    }

    /**
     * Zpracuje stisk klávesy
     */
    protected final void keyPressed(int keyCode) {
        // Keys are dropped while a rebuild or reload is in progress, so they cannot reach a
        // half-switched scene.
        if (this.transitioning) {
            return;
        }
        // The SMS prompt takes keys only when no message is showing, so the purchase message is
        // dismissed by MessageManager first.
        if (!MessageManager.isShowing() && this.smsPending) {
            int Akce = GameMenuScene.mapKey(keyCode);
            // Action -11 from GameMenuScene.mapKey ends the prompt without sending.
            if (Akce == -11) {
                this.smsPending = false;
                cancelPurchase();
                return;
            }
            // Only game keys -5 and -6 or game action 8 confirm; every other key is ignored while
            // the prompt is open.
            if ((GameUi.toGameKey(keyCode) != -5)
                    && (GameUi.toGameKey(keyCode) != -6)
                    && (GameUi.mapGameAction(keyCode) != 8)) {
                return;
            }
            MessageManager.setBlocking(false);
            if (!this.purchaseDone) {
                // First stage. When the SMS is sent, the token is saved, message 68 is queued and
                // the purchase moves to its second stage. When sending fails, message 72 is queued
                // and the main menu returns.
                if (GameUi.sendSms(this.smsAddress, this.smsKeyword)) {
                    DeviceInfo.saveSmsToken(this.smsToken);
                    MessageManager.queueMessage(68);
                    markPurchasePending();
                } else {
                    MessageManager.queueMessage(72);
                    this.smsPending = false;
                    ((MainMenuScene) this.menuScene).showMainMenu();
                }
            } else {
                // Second stage. The prompt ends, and if DeviceInfo now reports the game unlocked,
                // the main menu is rebuilt and the campaign is told about the unlock.
                this.smsPending = false;
                cancelPurchase();
                if (DeviceInfo.isUnlocked()) {
                    resetMenu();

                    this.campaignScene.onUnlocked();
                    ((MainMenuScene) this.menuScene).showUnlocked();
                }
            }
            return;
        }
        // A showing message takes every key before the active scene.
        if (MessageManager.isShowing()) {
            MessageManager.keyPressed(keyCode);
            return;
        }
        if (this.activeScene != null) {
            this.activeScene.keyPressed(keyCode);
        }
    }

    /**
     * Zpracuje uvolnění klávesy
     */
    protected final void keyReleased(int keyCode) {
        // Releases skip the SMS check and go to the showing message first, then to the active
        // scene.
        if (MessageManager.isShowing()) {
            MessageManager.keyReleased(keyCode);
            return;
        }
        if (this.activeScene != null) {
            this.activeScene.keyReleased(keyCode);
        }
    }

    /**
     * Zastaví hlavní smyčku hry
     */
    public final void stopGameLoop() {
        running = false;
    }

    /**
     * Přepne z menu na kampaň
     */
    public final void showCampaignScene() {
        // The menu is deactivated before the campaign is activated. skipFrame stops one paint of
        // the swapped scene, and the timer tick follows the switch.
        this.menuScene.deactivate();
        this.skipFrame = true;

        this.campaignScene.activate();
        this.activeScene = this.campaignScene;
        this.frameTimer.tick();
    }

    public final void showDeluxeScene() {
        this.menuScene.deactivate();
        this.skipFrame = true;

        // The standard campaign's resources are unloaded before the deluxe campaign is built, so
        // the two are not loaded at the same time.
        this.campaignScene.unloadResources();
        this.deluxeScene = new DeluxeCampaignScene(this, "/campaign/deluxe");
        this.deluxeScene.activate();
        this.activeScene = this.deluxeScene;
        this.frameTimer.tick();
        this.deluxeActive = true;
    }

    public final void hideDeluxeScene() {
        // Reverses showDeluxeScene: it unloads and disposes the deluxe campaign, collects garbage,
        // then reloads the standard campaign resources and returns to the menu.
        this.deluxeScene.unloadResources();
        this.deluxeScene.dispose();
        this.deluxeScene = null;
        this.deluxeActive = false;
        System.gc();
        this.campaignScene.reloadResources();
        this.activeScene = this.menuScene;
    }

    /**
     * Metoda použitá k změně mezi scénami
     */
    public final void changeScene() {
        // Builds the gameplay scene chosen by GameplayScene.sceneType. It first shows the
        // backstory if needed, then tears down the menu and campaign resources, loads the new
        // scene and makes it active. When loadingScene is true, it skips the backstory, the
        // repaint and the teardown.
        try {
            if (!this.loadingScene) {
                // On the first entry from the campaign, it queues the backstory and returns.
                // Message 34 or 35 is chosen by whether the stage is below 3, and message 46 is
                // added only below stage 2; the flag is persisted so this happens once.
                if ((this.activeScene == this.campaignScene) && (!DeviceInfo.isBackstoryShown())) {
                    MessageManager.queueMessage(33);
                    MessageManager.queueMessage(63);
                    MessageManager.queueMessage(41);
                    MessageManager.queueMessage(DeviceInfo.getCampaignStage() < 3 ? 34 : 35);
                    MessageManager.queueMessage(36);
                    MessageManager.queueMessage(37);
                    if (DeviceInfo.getCampaignStage() < 2) {
                        MessageManager.queueMessage(46);
                    }
                    MessageManager.queueMessage(38);
                    this.backstoryPending = true;
                    DeviceInfo.setBackstoryShown();
                    return;
                }
                if (this.backstoryPending) {
                    // Waits while backstory messages remain; run calls this method again each tick
                    // until getQueuedCount reaches 0.
                    if (MessageManager.getQueuedCount() > 0) {
                        return;
                    }
                    this.backstoryPending = false;
                }
                // Shows one frame before the slow teardown and loading that follow.
                repaintNow();
            }
            this.stateMode = 0;

            // počká, než se dokončí aktuální vykreslení
            this.activeScene = null;
            try {
                Thread.sleep(100);
            } catch (Exception exception) {
            }

            this.menuScene.deactivate();

            this.skipFrame = true;
            // The in-game GameMenuScene replaces the main menu only on a fresh entry; on a reload
            // the existing menu is kept.
            if (!this.loadingScene) {
                MessageManager.clear();

                this.campaignScene.unloadResources();
                if(this.deluxeScene != null) this.deluxeScene.unloadResources();
                this.menuScene.dispose();

                this.menuScene = null;
                if (DeviceInfo.skipGc) {
                } else {
                    System.gc();
                }
                this.menuScene = new GameMenuScene(this);
            }
            // Values 0 to 6 each build a different scene class; any other value leaves
            // currentScene unchanged, and it is loaded again below.
            if (GameplayScene.sceneType == 0) {
                this.currentScene = new FirstVariantScene(this);
            } else if (GameplayScene.sceneType == 1) {
                this.currentScene = new GameplayScene(this);
            } else if (GameplayScene.sceneType == 2) {
                this.currentScene = new ThirdVariantScene(this);
            } else if (GameplayScene.sceneType == 3) {
                this.currentScene = new FourthVariantScene(this);
            } else if (GameplayScene.sceneType == 4) {
                this.currentScene = new FifthVariantScene(this);
            } else if (GameplayScene.sceneType == 5) {
                this.currentScene = new SixthVariantScene(this);
            } else if (GameplayScene.sceneType == 6) {
                this.currentScene = new SeventhVariantScene(this);
            }

            // The scene is loaded before it becomes active, so the loop never updates an unloaded
            // scene.
            this.currentScene.load();
            this.skipFrame = false;
            this.frameTimer.tick();
            this.activeScene = this.currentScene;
            // Resets the viewport to the stored screen size, which may have been swapped for the
            // rotated menu.
            setViewportSize(GameUi.screenWidth, GameUi.screenHeight);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void restoreMessage(){
        // Restores the previous message and makes it blocking.
        MessageManager.restore();
        MessageManager.setBlocking(true);
    }

    /**
     * Event, že klikne hráč v menu Intro
     */
    public final void showIntro() {
        ((MainMenuScene) this.menuScene).prepareIntro();
        // The intro is prepared first and message 4 is queued before the intro menu is shown.
        MessageManager.queueMessage(4);
        ((MainMenuScene) this.menuScene).showIntroMenu();
    }

    /**
     * Zobrazí možnosti z hlavní nabídky
     */
    public final void showOptions() {
        MessageManager.queueMessage(45);
        ((MainMenuScene) this.menuScene).showOptionsMenu();
    }

    /**
     * Událost, kdy se hráč dostane zpět na hlavní nabídku
     */
    public final void showMenuAfterBack() {
        // Same as returnToMenu, without the message 9 that resetToMenu adds.
        returnToMenu();
    }

    /**
     * Zobrazit menu s možnostmi
     */
    public final void showOptionsPanel() {
        MessageManager.queueMessage(45);
        ((MainMenuScene) this.menuScene).showOptionsMenu();
    }

    /**
     * Návrat do nabídky
     */
    public final void returnToMenu() {
        // Queues message 10 and unblocks messages. Only in the trial version does it switch on
        // trial mode, save the settings and rebuild the main menu; in the full version the current
        // menu stays.
        MessageManager.queueMessage(10);
        MessageManager.setBlocking(false);
        if (!DeviceInfo.isFullVersion()) {
            DeviceInfo.setTrialMode(true);
            DeviceInfo.saveSettings();
            resetMenu();
        }
    }

    /**
     * Zařadí zprávu a vrátí se do nabídky
     */
    public final void resetToMenu() {
        MessageManager.queueMessage(9);
        returnToMenu();
    }

    /**
     * Obnoví aktuální scénu
     */
    public final void resumeCurrentScene() {
        // Lets the menu finish its frame, deactivates it and activates the stored gameplay scene
        // again.
        this.menuScene.lateUpdate();
        this.menuScene.deactivate();
        this.activeScene = this.currentScene;
        this.activeScene.activate();
    }

    /**
     * Znovu načte aktuální scénu
     */
    public final void reloadScene() {
        // Rebuilds the current scene from scratch. The final scene reloads itself. The other modes
        // go through rebuildScene with loadingScene set, so no result is applied and the menu is
        // kept, and then recreate the scene of the same mode.
        try {
            this.transitioning = true;
            if (this.stateMode == 1) {
                ((FinalScene) this.currentScene).reload();
            } else if ((this.stateMode == 0) || (this.stateMode == 2) || (this.stateMode == 3)) {
                this.loadingScene = true;
                rebuildScene();
                if (this.stateMode == 0) {
                    changeScene();
                } else if (this.stateMode == 2) {
                    createHelpScene();
                } else if (this.stateMode == 3) {
                    createChooserScene();
                }
                this.loadingScene = false;
            }
            this.transitioning = false;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Vrátí závěrečnou scénu na začátek bez přestavby menu
     */
    public final void rewindFinalScene() {
        // Restarts the final scene in place. activeScene is null during the 100 ms wait and the
        // rewind, and the menu's background scene is cleared.
        this.transitioning = true;
        this.activeScene = null;
        try {
            Thread.sleep(100);
        } catch (Exception exception) {
        }
        ((GameMenuScene) this.menuScene).setBackgroundScene(null);
        ((FinalScene) this.currentScene).rewind();
        if (DeviceInfo.skipGc) {
        } else {
            System.gc();
        }
        this.frameTimer.tick();
        this.activeScene = this.currentScene;
        this.transitioning = false;
    }

    /**
     * Přestaví scénu bez započtení výsledku
     */
    public final void reloadScenePending() {
        // rebuildScene checks this flag to skip applying the result, while it still rebuilds the
        // menu.
        this.reloading = true;
        rebuildScene();
        this.reloading = false;
    }

    /**
     * Ukončí aktuální scénu, započte výsledek a vrátí se do menu
     */
    public final void rebuildScene() {
        // Leaves the current scene. It applies its result, unloads it, rebuilds the main menu and
        // picks the next active scene by stateMode. The final scene (mode 1) goes through
        // rebuildCampaignScene instead.
        GameplayScene.gameState = 21;
        this.transitioning = true;
        if (this.stateMode == 1) {
            rebuildCampaignScene();
            return;
        }
        this.activeScene = null;
        try {
            Thread.sleep(100);
        } catch (Exception exception) {
        }

        ((GameMenuScene) this.menuScene).setBackgroundScene(null);

        // A result is computed only on a normal exit: from the deluxe or standard campaign in mode
        // 0, or through ChooserScene.current in mode 3.
        int result = 0;
        if (!this.loadingScene && !this.reloading) {
            if (this.stateMode == 0) {
                if (deluxeActive) {
                    result = this.deluxeScene.applyResult(this.currentScene);
                } else {
                    result = this.campaignScene.applyResult(this.currentScene);
                }
            } else if (this.stateMode == 3) {
                ChooserScene.current.finish(this.currentScene);
            }
        }

        this.currentScene.unload();
        // The old menu is disposed and garbage is collected before the campaign resources are
        // reloaded and a new MainMenuScene is built.
        if (!this.loadingScene) {
            this.menuScene.dispose();

            this.menuScene = null;
            System.gc();
			if (deluxeActive && this.stateMode==0)this.deluxeScene.reloadResources();else this.campaignScene.reloadResources();
            this.menuScene = new MainMenuScene(this);
            if (this.stateMode == 0) {
				if (!deluxeActive){((MainMenuScene) this.menuScene).showCampaignMenu();}
                // A positive result is a message id to queue. A result from -1 to -5 shows one or
                // two model messages with a model index and a placement of their own. Other
                // negative values show nothing but still repaint.
                if (result != 0) {
                    if (result > 0) {
                        MessageManager.queueMessage(result);
                    } else if (result == -1) {
                        Transform TransformCile;
                        TransformCile = new Transform();
                        TransformCile.setIdentity();

                        // Post-multiplied M3G transforms apply to a vertex in reverse order: the Z
                        // rotation first, then the X and Y rotations, then the shift 0.55 down and
                        // 2 units along negative z.
                        TransformCile.postTranslate(0.0F, -0.55F, -2.0F);
                        TransformCile.postRotate(180.0F, 0.0F, 1.0F, 0.0F);
                        TransformCile.postRotate(90.0F, 1.0F, 0.0F, 0.0F);
                        TransformCile.postRotate(300.0F, 0.0F, 0.0F, 1.0F);

                        MessageManager.showModelMessage(47, MainMenuScene.models.get(0, 0.0F),
                                TransformCile);
                        MessageManager.showModelMessage(48, MainMenuScene.models.get(0, 0.0F),
                                TransformCile);
                    } else if (result == -2) {
                        Transform TransformCile;
                        TransformCile = new Transform();
                        TransformCile.setIdentity();

                        TransformCile.postTranslate(0.0F, -0.55F, -1.8F);
                        TransformCile.postRotate(180.0F, 0.0F, 1.0F, 0.0F);
                        TransformCile.postRotate(90.0F, 1.0F, 0.0F, 0.0F);
                        TransformCile.postRotate(235.0F, 0.0F, 0.0F, 1.0F);
                        // The scale is applied last, so vertices are first narrowed to 0.8 along x
                        // before the rotations and translation.
                        TransformCile.postScale(0.8F, 1.0F, 1.0F);

                        MessageManager.showModelMessage(39, MainMenuScene.models.get(2, 0.0F),
                                TransformCile);
                        MessageManager.showModelMessage(42, MainMenuScene.models.get(2, 0.0F),
                                TransformCile);
                    } else if (result == -3) {
                        Transform TransformCile;
                        TransformCile = new Transform();
                        TransformCile.setIdentity();

                        TransformCile.postTranslate(0.0F, -0.55F, -1.9F);
                        TransformCile.postRotate(180.0F, 0.0F, 1.0F, 0.0F);
                        TransformCile.postRotate(90.0F, 1.0F, 0.0F, 0.0F);
                        TransformCile.postRotate(125.0F, 0.0F, 0.0F, 1.0F);

                        MessageManager.showModelMessage(43, MainMenuScene.models.get(3, 0.0F),
                                TransformCile);
                    } else if (result == -4) {
                        Transform TransformCile;
                        TransformCile = new Transform();
                        TransformCile.setIdentity();

                        TransformCile.postTranslate(0.0F, -0.55F, -1.9F);
                        TransformCile.postRotate(180.0F, 0.0F, 1.0F, 0.0F);
                        TransformCile.postRotate(90.0F, 1.0F, 0.0F, 0.0F);
                        TransformCile.postRotate(125.0F, 0.0F, 0.0F, 1.0F);

                        MessageManager.showModelMessage(73, MainMenuScene.models.get(5, 0.0F),
                                TransformCile);
                    } else if (result == -5) {
                        Transform TransformCile;
                        TransformCile = new Transform();
                        TransformCile.setIdentity();

                        TransformCile.postTranslate(0.0F, -0.55F, -1.9F);
                        TransformCile.postRotate(180.0F, 0.0F, 1.0F, 0.0F);
                        TransformCile.postRotate(90.0F, 1.0F, 0.0F, 0.0F);
                        TransformCile.postRotate(125.0F, 0.0F, 0.0F, 1.0F);

                        MessageManager.showModelMessage(74, MainMenuScene.models.get(6, 0.0F),
                                TransformCile);
                    }
                    // Draws the queued result at once, before the loop resumes.
                    repaintNow();
                }
				// In mode 0 the loop returns to whichever campaign was played.
				if(deluxeActive){this.activeScene = this.deluxeScene;}else this.activeScene = this.campaignScene;
            } else {
                // The chooser mode returns to the chooser menu; the help mode returns to the plain
                // main menu.
                if (this.stateMode == 3) {
                    ((MainMenuScene) this.menuScene).showChooserMenu();
                }
                this.activeScene = this.menuScene;
            }
        }
        this.transitioning = false;
    }

    /**
     * Ukončí závěrečnou scénu a vrátí se do hlavního menu
     */
    public final void rebuildCampaignScene() {
        // Exit path for the final scene. It unloads that scene, rebuilds the main menu after
        // garbage collection, reloads the standard campaign resources and shows the menu.
        this.transitioning = true;

        this.activeScene = null;
        try {
            Thread.sleep(100);
        } catch (Exception exception) {
        }
        ((GameMenuScene) this.menuScene).setBackgroundScene(null);

        this.currentScene.unload();
        this.menuScene.dispose();
        
        this.menuScene = null;
        System.gc();
        this.menuScene = new MainMenuScene(this);

		this.campaignScene.reloadResources();
        this.activeScene = this.menuScene;
        this.transitioning = false;
    }

    /**
     * Vrátí se do hlavního menu a ukončí aktuální scénu
     */
    public final void rebuildMenuScene() {
        ((GameMenuScene) this.menuScene).setBackgroundScene(null);
        ((MainMenuScene) this.menuScene).restart();
        this.activeScene = this.menuScene;
        this.currentScene.unload();
        System.gc();
    }

    /**
     * Opens the in-game menu over gameplay. In orientation 0 the gameplay scene stays as the
     * menu's background. Otherwise the background is cleared, and pauseShown lets paintFrame draw
     * the scene rotated from sceneBuffer.
     */
    public final void showChallenge() {
        this.activeScene.deactivate();
		pauseShown=true;
        if(DeviceInfo.getOrientation()==0)((GameMenuScene) this.menuScene).setBackgroundScene(this.currentScene);else ((GameMenuScene) this.menuScene).setBackgroundScene(null);
        this.activeScene = this.menuScene;
        this.activeScene.activate();
    }

    public final void resumeMenu() {
        // Lets the current scene finish its frame before it is deactivated and the menu takes
        // over.
        this.activeScene.lateUpdate();
        this.activeScene.deactivate();
        this.activeScene = this.menuScene;
        this.activeScene.activate();
    }

    public final CampaignScene getActiveCampaign() {
        // The deluxe campaign when deluxeActive is set, otherwise the standard one.
        if(deluxeActive)return this.deluxeScene;
        return this.campaignScene;
    }


    /**
     * Vytváří panel nápovědy
     */
    public final void createHelpScene() {
        // Same teardown as changeScene without the backstory, with a HelpScene built afterwards;
        // on a reload it is marked as reloaded and the menu is kept.
        this.stateMode = 2;
        this.activeScene = null;
        try {
            Thread.sleep(100);
        } catch (Exception exception) {
        }
        this.menuScene.deactivate();

        this.skipFrame = true;
        if (!this.loadingScene) {
            this.campaignScene.unloadResources();
            this.menuScene.dispose();
            
            this.menuScene = null;
            if (DeviceInfo.skipGc) {
            } else {
                System.gc();
            }
            this.menuScene = new GameMenuScene(this);
        }
        this.currentScene = new HelpScene(this);
        if (this.loadingScene) {
            ((HelpScene) this.currentScene).markReloaded();
        }
        this.currentScene.load();
        this.skipFrame = false;
        this.frameTimer.tick();
        this.activeScene = this.currentScene;
    }

    /**
     * Spustí závěrečnou scénu
     *
     * @param uložitHru hodnota předaná scéně
     */
    public final void startFinalScene(boolean uložitHru) {
        // Builds the final scene without a pause or a menu swap; activeScene is null only while
        // the new scene loads.
        this.stateMode = 1;
        this.activeScene = null;
        this.currentScene = new FinalScene(this, uložitHru);
        this.currentScene.load();
        this.skipFrame = false;
        this.frameTimer.tick();
        this.activeScene = this.currentScene;
    }

    /**
     * Spustí scénu výběru
     */
    public final void createChooserScene() {
        // Mode 0 or 1 builds a ChooserScene with that mode, and mode 2 builds an
        // AlternateChooserScene; with any other mode the previous currentScene is loaded again.
        this.stateMode = 3;
        this.activeScene = null;
        try {
            Thread.sleep(100);
        } catch (Exception exception) {
        }
            
        if (!this.loadingScene) {
            this.campaignScene.unloadResources();
            this.menuScene.dispose();
            
            this.menuScene = null;
            if (DeviceInfo.skipGc) {
            } else {
                System.gc();
            }
            this.menuScene = new GameMenuScene(this);
        }
        if (ChooserScene.mode == 0) {
            this.currentScene = new ChooserScene(this, 0);
        } else if (ChooserScene.mode == 1) {
            this.currentScene = new ChooserScene(this, 1);
        } else if (ChooserScene.mode == 2) {
            this.currentScene = new AlternateChooserScene(this);
        }
        this.currentScene.load();
        this.skipFrame = false;
        this.frameTimer.tick();
        this.activeScene = this.currentScene;
    }

    /**
     * Vrací scénu menu
     */
    public final Scene getMenuScene() {
        return this.menuScene;
    }

    /**
     * Nahradí menu herním menu, pokud se scéna nenačítá znovu
     */
    public final void recreateMenu() {
        // Replaces the menu with GameMenuScene unless a reload is running; in every case it ends
        // the reload by clearing loadingScene.
        try {
            Thread.sleep(100);
        } catch (Exception exception) {
        }
            
        if (!this.loadingScene) {
            this.menuScene.deactivate();
            this.skipFrame = true;

            this.campaignScene.unloadResources();
            this.menuScene.dispose();
            
            this.menuScene = null;
            if (DeviceInfo.skipGc) {
            } else {
                System.gc();
            }
            this.menuScene = new GameMenuScene(this);
        }
        this.loadingScene = false;
    }

    public final void checkLoginCode(String code) {
        // Only a code accepted by DeviceInfo.verifyCode rebuilds the menu, informs the campaign
        // and shows the unlocked screen.
        if (DeviceInfo.verifyCode(code)) {
            resetMenu();
            this.campaignScene.onUnlocked();
            ((MainMenuScene) this.menuScene).showUnlocked();
        }
    }

    /**
     * Znovu vytvoří hlavní menu
     */
    public final void resetMenu() {
        // activeScene is null while the old menu is disposed and rebuilt, so the loop skips it
        // until the new menu is assigned.
        this.activeScene = null;
        this.menuScene.dispose();
        
        this.menuScene = null;
        if (DeviceInfo.skipGc) {
        } else {
            System.gc();
        }
        this.menuScene = new MainMenuScene(this);

        this.activeScene = this.menuScene;
    }

    /**
     * Raw position of the last press. Drags are measured against it, and it is not updated by
     * drags themselves.
     */
    private int lastPointerX= 0;
    private int lastPointerY= 0;
    @Override
    protected final void pointerDragged(int pX, int pY) {
        // Movement under 20 pixels on both axes from the press is ignored. For example, a press at
        // (100,100) ignores a drag to (110,115) but passes one to (125,100).
        if(Math.abs(pX-lastPointerX)<20 && Math.abs(pY-lastPointerY)<20) return;
        // Turns screen coordinates into the rotated frame: x becomes y, and y becomes the clip
        // width minus x. With a 240-wide clip, (30,200) maps to (200,210).
        if (DeviceInfo.getOrientation() % 2 == 1 && activeScene != currentScene) {
            int oldX = pX;
            pX = pY;
            pY = graphics.getClipWidth() - oldX;
        }
        // While the purchase prompt waits for a key, drags are dropped.
        if (this.smsPending && !this.smsReady) {
            return;
        }
        if (MessageManager.isShowing()) {
            MessageManager.pointerDragged(pX, pY);
            return;
        }
        if (this.activeScene != null) {
            this.activeScene.pointerDragged(pX, pY);
        }
    }

    @Override
    protected final void pointerPressed(int pX, int pY) {
        lastPointerX=pX;
        lastPointerY=pY;
        if (DeviceInfo.getOrientation() % 2 == 1 && activeScene != currentScene) {
            int oldX = pX;
            pX = pY;
            pY = graphics.getClipWidth() - oldX;
        }
        if (this.smsPending && !this.smsReady) {
            return;
        }
        // Any press past the prompt check is reported to DeviceInfo, but it reaches the scene only
        // when no message is showing; messages never receive presses.
        DeviceInfo.onTouch();
        if (!MessageManager.isShowing() && this.activeScene != null) {
            this.activeScene.pointerPressed(pX, pY);
        }
    }

    @Override
    protected final void pointerReleased(int pX, int pY) {
        if (DeviceInfo.getOrientation() % 2 == 1 && activeScene != currentScene) {
            int oldX = pX;
            pX = pY;
            pY = graphics.getClipWidth() - oldX;
        }
        if (this.smsPending && !this.smsReady) {
            // During the prompt, 50-pixel squares in the bottom corners act as the soft keys: the
            // left corner sends key -202 and the right corner sends -203 through keyPressed.
            if (pX < 50 && pY > GameUi.screenHeight - 50) {
                keyPressed(-202);
            }
            if (pX > GameUi.screenWidth - 50 && pY > GameUi.screenHeight - 50) {
                keyPressed(-203);
            }
            return;
        }
        if (MessageManager.isShowing()) {
            MessageManager.pointerReleased(pX, pY);
            return;
        }
        if (this.activeScene != null) {
            this.activeScene.pointerReleased(pX, pY);
        }
    }

    public final void maybeShowChallenge() {
        // Opens the pause menu only while the gameplay scene is active and in play state 24.
        if ((this.activeScene == this.currentScene) && (GameplayScene.getPlayState() == 24)) {
            showChallenge();
        }
    }

    @Override
    protected final void hideNotify() {
        // When the canvas is hidden during play, the pause menu is opened.
        maybeShowChallenge();
    }

    /**
     * Counts sizeChanged calls across all canvases, because it is static.
     */
    static int sizeChangedCalls = 0;
    static Hashtable configHashTable;

    /**
     * platformRequest returning true means, per MIDP, that the MIDlet must exit before the request
     * is served. Only then is the configuration table built and the manager shown at the end. Any
     * exception is ignored.
     */
    public static void openPaymentPage(){
        try {
            if(KORa.self.platformRequest("http://payments.example/pay")){
                configHashTable = new Hashtable();
                configHashTable.put("staticAdOnlyOnFailure", "false");
                configHashTable.put("zoneId", "YOUR_ZONE_ID");
                configHashTable.put("viewMandatory", "true");
                configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
                configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
                configHashTable.put("staticAdPosition", "0");
                configHashTable.put("staticAdTemplate", "staticAd_end.txt");
                configHashTable.put("showAds", "true");

                (new VservManager(KORa.self, configHashTable)).showAtEnd();
            }
        } catch (Exception exe){}
    }

    /**
     * Only the second call overall is ignored, whoever makes it. The first call and the third and
     * later calls reach sizeChangedMainApp.
     */
    public final void sizeChanged(int newWidth, int newHeight) {
        // druhé volání se ignoruje
        sizeChangedCalls++;
        if (sizeChangedCalls == 2) {
            return;
        }
        sizeChangedMainApp(newWidth, newHeight);
    }
}
