// Stand-in for the YPX image picker (not served): only the members this app calls.
// The chooser dialog has one look, so this only names the style a presenter asks for.
package com.ypx.imagepicker.views.redbook;

public class RedBookUiProvider {
}
