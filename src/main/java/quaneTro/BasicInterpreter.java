/*
 * One callback, receive, for each text a log has shown, with a flag for whether it ended a line.
 */
package quaneTro;

/**
 * What a BasicLog hands each text it has shown to.
 */
public interface BasicInterpreter {

	public void receive(String text, boolean endLine);
}
