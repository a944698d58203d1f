import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MultiTapTextField extends Component {
	private String text = "";
	private long    lastKeyTime = 0;

	/** Time the current key was first pressed */
	private long    lastTapTime = 0;

	/** True while a multi-tap character is being chosen */
	private boolean tapPending = false;

	/** Key whose characters are being tapped */
	private int     tapKey=0;

	/** Index of the highlighted character on the tap key */
	private int     tapIndex=0;


	/** Last pressed key code */
	private int     lastKey=0;

	/** Available characters on keys 0-9 */
	private char[][] tapChars = {
			{' ', '.', '@', '0', '-', '_', '+' },
			{' ', '.', '@', '1', '-', '_', '+' },
			{'A', 'B', 'C', '2'},
			{'D', 'E', 'F', '3'},
			{'G', 'H', 'I', '4'},
			{'J', 'K', 'L', '5'},
			{'M', 'N', 'O', '6'},
			{'P', 'Q', 'R', 'S', '7'},
			{'T', 'U', 'V', '8'},
			{'W', 'X', 'Y', 'Z', '9'},
	};

	/** Caret position */
	private int     cursorPos      = 0;
	private int     cursorPixelX   = 0;
	private int     scrollOffsetX  = 0;
	
	private int repeatDelayMs = 250;
	private int itemIndex = -1;
	
	private int lastScreenWidth = 0;
	private String savedText = "";
	public MultiTapTextField(Component parent, int x, int y,
			int w, int h, int itemIndex) {
		super(parent, 0, 0, w, 30);
		// QWERTY layout, not used
		char[][] qwertyChars =
		{
				{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', },
				{'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P', },
				{'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', },
				{'Z', 'X', 'C', 'V', 'B', 'N', 'M', '_', },
				{'.', '@', ' ', ' ', ' ', ' ', '-', '+', }
		};
		
		lastScreenWidth = GameUi.screenWidth;
		
		this.itemIndex = itemIndex;
		fieldLabel = GameUi.mainFont.decode(GameUi.keyGlyph(itemIndex));
		width = GameUi.screenWidth - (GameUi.gameFont.stringWidth(GameUi.keyGlyph(itemIndex)) + 20);
		setActive(true);
	}

	private static String pendingText = null;
	public static void setPendingText(String text) {
		pendingText = text;
	}
	// Paint
	public final void paint(Graphics g, int xOffset, int yOffset) {
		int x;
		int y;
		
		if(this.isFocused()) {
			// The pending text is static, so it is shared by all fields. Whichever field paints
			// first while focused takes it.
			if(pendingText != null) {
				this.setText(pendingText);
				pendingText = null;
			}
		}
		
		
		x = (GameUi.screenWidth - this.width) / 2;
		y = this.y + yOffset;
		try
		{
		  // On a screen width change, width is recomputed (200 when portrait), and the text is
		  // re-inserted one character at a time so caret and scroll match the new width.
		  if(lastScreenWidth != GameUi.screenWidth) {
		  	if(GameUi.screenWidth < GameUi.screenHeight) {
		  		width = 200;
		  	} else {
		  		width = GameUi.screenWidth - (GameUi.gameFont.stringWidth(GameUi.keyGlyph(itemIndex)) + 20);
		  	}
		  	lastScreenWidth = GameUi.screenWidth;
		  	String t = text;
		  	text = "";
		  	cursorPos = 0;
		  	cursorPixelX = 0;
		  	scrollOffsetX = 0;
		  	for(int i = 0; i < t.length(); i++) {
		  		insertChar(t.charAt(i));
		  	}
		  }
		  
		  g.setColor(0x000000);
		  g.fillRect(x+1, y+1, this.width-2, this.height-2);
		  
		  g.setColor(0x444444);
		  g.drawLine(x+1, y+1, x+this.width-2, y+1);
		  g.drawLine(x+1, y+1, x+1, y+this.height-2);
		  
		  g.setColor(0xaaaaaa);
		  g.drawLine(x+1, y+this.height-2, x+this.width-2, y+this.height-2);
		  g.drawLine(x+this.width-2, y+2, x+this.width-2, y+this.height-2);
		  
		  int clipx = g.getClipX();
		  int clipy = g.getClipY();
		  int clipwidth = g.getClipWidth();
		  int clipheight = g.getClipHeight();
		  
		  // Clip to the field interior so scrolled text cannot draw over the border; the old clip
		  // is restored below.
		  g.setClip(x+4, y+2, this.width-7, this.height-2);
		  
		  GameUi.gameFont.drawString(g, this.text, x+4+this.scrollOffsetX, y+(this.height - GameUi.gameFont.getHeight())/2);
		  
		  if(this.isFocused()) {
        // The caret blinks, shown for the first 251 ms of every 500 ms.
        if((System.currentTimeMillis() % 500) <= 250) {
		    	g.setColor(0xaaaaaa);
			  	g.drawLine(x+5+this.cursorPixelX, y+(this.height - GameUi.gameFont.getHeight())/2, x+5+this.cursorPixelX, y+(this.height + GameUi.gameFont.getHeight()-1)/2);
				}
		  }
		  
		  g.setClip(clipx, clipy, clipwidth, clipheight);
			
		}
		catch ( Exception ex ) {
		  ex.printStackTrace();
		}
		
		
		
	// The popup lists every character of the tapped key, with the current one in a black box. It
	// is right-aligned 5 px inside the field's right edge.
	if (tapPending) {
		int tapLeft = this.x+xOffset;
		int tapTop  = this.y+yOffset;

		// Build the full the tap string
		byte tapKeyIndex = keyToDigit(tapKey);
		String tapstring = ""; 
		for(int i=0; i<tapChars[tapKeyIndex].length; ++i)
			tapstring += tapChars[tapKeyIndex][i];

		// Compute width
		int charsWidth = GameUi.gameFont.stringWidth(tapstring.substring(0, tapIndex));
		// A 2 px gap follows the earlier characters only when there are any.
		if(charsWidth > 0)
			charsWidth += 2;
		int overWidth  = GameUi.gameFont.charWidth(tapChars[tapKeyIndex][tapIndex]);
		int fullWidth  = charsWidth + overWidth + GameUi.gameFont.stringWidth(tapstring.substring(tapIndex+1)) + 8;

		// Fix width if highlighted character is the last one
		if(tapIndex+1 == tapstring.length())
			--fullWidth;

		// Top-left of blocks
		int startX     = tapLeft + width - (5 + fullWidth);

		// Draw background
		g.setColor(0xdddddd);
		g.fillRect(startX, tapTop, fullWidth, 30);
		g.setColor(0x999999);
		g.drawRect(startX, tapTop, fullWidth, 30);

		// Draw text
		GameUi.gameFont.drawString(g, tapstring.substring(0, tapIndex),
				startX + 4, tapTop + (30-GameUi.gameFont.getHeight()) / 2);
		GameUi.gameFont.drawString(g, tapstring.substring(tapIndex + 1),
				startX + 4 + charsWidth + overWidth, tapTop + (30-GameUi.gameFont.getHeight()) / 2);

		// Highlighted character
		g.setColor(0x000000);
		g.fillRect(startX + 4 + charsWidth, tapTop + 2, overWidth, 27);
		GameUi.gameFont.drawString(g, tapChars[tapKeyIndex][tapIndex] + "",
				startX + 4 + charsWidth, tapTop + (30-GameUi.gameFont.getHeight()) / 2);
	}
	}

	/** Konverterer tasten til et tal mellem 0 og 9 */
	private static byte keyToDigit(int key) {
		if(key>=Canvas.KEY_NUM0 && key<=Canvas.KEY_NUM9)
			return (byte)(key - Canvas.KEY_NUM0);
		else
			return -1;
	}

	/**
	 * Indsætter den character kunden har valgt på tappe skærmen (hvis
	 * der er en).
	 * @return Om der var noget at indsætte
	 */
	private boolean commitTapChar() {
		if(!tapPending)
			return false;

		// The index holds because tapPending is only set with a digit key, and tapIndex wraps
		// within that key's row.
		return insertChar(tapChars[keyToDigit(tapKey)][tapIndex]);
	}
	
	/**
	 * Indsætter c ved caret'en og opdaterer caret-position og scroll.
	 * @return Om der var plads til den
	 */
	private boolean insertChar(char c) {
		// The check is on length above 50, so the text can reach 51 characters.
		if(text.length()>50)
			return false;

		// Insert char, alter caret position/scroll offset
		text = text.substring(0, cursorPos) + c + text.substring(cursorPos);
		// The caret stays within width - 8 pixels. Past that, the text scrolls left by the
		// overflow and the caret is pinned. Example: width 100, caret 90, char 6 gives 96 >= 92,
		// so scroll drops by 4 and the caret becomes 92.
		int charWidth = GameUi.gameFont.charWidth(c) - 2;
		if(cursorPixelX+charWidth < width - 8)
			cursorPixelX += charWidth;
		else {
			scrollOffsetX -= (cursorPixelX+charWidth) - (width - 8);
			cursorPixelX = width - 8;
		}
		++cursorPos;
		return true;
	}
	
	/**
	 * Sletter den character der står foran caret'en
	 */
	private void deleteChar() {
		if(cursorPos > 0) {
			int charWidth = GameUi.gameFont.charWidth(text.charAt(cursorPos-1)) - 2;
			text = text.substring(0,cursorPos-1) + text.substring(cursorPos);

			// If scrolled-out text covers the deleted width, scroll right instead of moving the
			// caret. Otherwise unscroll fully and move the caret back by the rest. Example: scroll
			// -3, char 5: caret moves back 2, scroll becomes 0.
			if(scrollOffsetX + charWidth < 0)
				scrollOffsetX += charWidth;
			else {
				cursorPixelX -= charWidth + scrollOffsetX;
				scrollOffsetX = 0;
			}
			--cursorPos;
		}
	}

	public final boolean handleKeyPress(int keyCode) {
		try { // Ignore focus, let parent handle it
			if(!isFocused()) {
				return true;
			}
			
			SoftKeyBar.getInstance().setLeft(SoftKeyBar.leftLabel, -6);
			if(getTrimmedText().length() > 0) {
				SoftKeyBar.getInstance().setRight(SoftKeyBar.deleteLabel, -7);
			} else {
				SoftKeyBar.getInstance().setRight(SoftKeyBar.clearLabel, -7);
			}

		boolean changed = false;
		if(keyCode != lastKey)
			lastTapTime = System.currentTimeMillis();

		// Integer.MAX_VALUE is never handled as a key. The same key again within 500 ms skips this
		// block.
		if(keyCode != Integer.MAX_VALUE && (keyCode != lastKey || (System.currentTimeMillis() - lastKeyTime) >= 500)) {
			// Key changed, or enough time since last key hit
			if ( keyCode >= 32 && !GameUi.isDialKey(keyCode)) // output a mappable character
			{
				// Codes of 32 and up that are not dial keys are taken as character codes and
				// inserted upper-cased.
				insertChar((("")+(char)keyCode).toUpperCase().charAt(0));
				changed = true;
			}
			else if (keyToDigit(keyCode) != -1) { // digit button


				// Write pending char if new button pressed
				if(lastKey != keyCode) {
					if ( keyCode == tapKey && tapPending )
						tapIndex = (tapIndex+1) % tapChars[keyToDigit(tapKey)].length;
					else {
						// A different digit commits the previous pending character before starting
						// its own.
						commitTapChar();
						if(keyToDigit(keyCode) != -1) { // Valid 
							tapPending = true;
							tapKey     = keyCode;
							tapIndex   = 0;
						}
					}
					changed = true;
				}
			}
			else if ( keyCode == Canvas.KEY_STAR // remove last char (backspace)
					|| GameUi.toGameKey(keyCode) == -7
					|| GameUi.toGameKey(keyCode) == -8) {
				// Holding the key for a second clears the whole text, otherwise
				// the pending or the last char is removed
				if(keyCode != lastKey || (System.currentTimeMillis() - lastTapTime) < 1000) {
					if(text.length()>0) {
						changed = true;
					}
					
					// Delete pending char if any
					if(tapPending)
						tapPending = false;
					else
						deleteChar();
				}
				else {
					this.text = "";
					cursorPos = 0; cursorPixelX = 0; scrollOffsetX = 0;
					changed = true;
				}
			} else if ( GameUi.toGameKey(keyCode) == -6 || keyCode == Canvas.KEY_POUND ) // commit pending char
			{
				if(tapPending) { 
					commitTapChar();
					tapPending = false;
				}
				changed = true;
			}


			lastKeyTime = System.currentTimeMillis();
		}

		lastKey = keyCode;
		// Write pending char if time between taps/scrolling has exceeded 700 ms
		if(tapPending && System.currentTimeMillis() - lastTapTime > 700) {
			changed = commitTapChar();
			tapPending = false;
		}

		if ( keyCode < 0 ) {// special key
			// Up or down commits any pending character and gives up focus.
			if ( GameUi.mapGameAction(keyCode) == Canvas.UP || GameUi.mapGameAction(keyCode) == Canvas.DOWN ) {
				commitTapChar();
				tapPending = false;
				setFocused(false);
				return true;
			}
			else if ( GameUi.mapGameAction(keyCode) == Canvas.LEFT ) {
				this.deleteChar();
			}
		}
		return changed;
		} catch ( Exception ex ) {
			ex.printStackTrace();
			// Any exception is printed and the key is reported as handled.
			return true;
		}
	}

	public final int getCursorPos() {
		return cursorPos;
	}

	public final void setText(String t) {
		text = t;
		cursorPos = 0;
		cursorPixelX = 0;
		scrollOffsetX = 0;
			
			// Move caret to end of current text, and compute pixel position/scroll
			while(cursorPos < text.length()) {
				int charWidth = GameUi.gameFont.charWidth(text.charAt(cursorPos)) - 2;
				if(cursorPixelX+charWidth < width - 8)
					cursorPixelX += charWidth;
				else {
					scrollOffsetX -= (cursorPixelX+charWidth) - (width - 8);
					cursorPixelX = width - 8;
				}
				++cursorPos;
			}
	}

	/**
	 * Strips leading spaces only; trailing spaces are kept.
	 */
	public final String getTrimmedText() {
		int start = 0;
		while(start < this.text.length()) {
			if(this.text.charAt(start) == ' ') {
				start++;
			} else {
				break;
			}
		}
		return this.text.substring(start);
	}
	
	public final int getPreferredHeight()
	{
		return 40;
	}
	
	private String fieldLabel = "";
	
	public final boolean onPointerPressed(int x, int y) {
		if(super.onPointerPressed(x, y)) {
			((KORa)KORa.self).displayTextField(this.fieldLabel, getTrimmedText());
			return true;
		}
		return false;
	}
	public final void onPointerDragged(int x, int y) {
	}
	
	public final boolean onPointerReleased(int x, int y) {
		return false;
	}

	public final void setFocused(boolean focused) {
		if(!this.isFocused() && focused) {
			savedText = this.text;
		}
		super.setFocused(focused);
	}

	
}
