/*
 * Declares a private two-state enum, NORMAL and QUOTE_MODE, inside Tokenizer.
 */
package org.supercsv.io;

public class Tokenizer extends AbstractTokenizer
{

	private static enum TokenizerState {
		
		NORMAL,
		
		QUOTE_MODE;
	}
}
