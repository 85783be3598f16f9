package cn.ralvefen.commonlibrary.okgo.translator;

/**
 * Turns a request's failure into the message that the user is shown.
 */
public interface ErrorTranslator {

    String translate(Throwable t);
}
