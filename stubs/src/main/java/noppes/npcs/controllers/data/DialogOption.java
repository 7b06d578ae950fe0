// Stand-in of CustomNPC+'s DialogOption (stubs/: the host is not available here).
package noppes.npcs.controllers.data;

import noppes.npcs.constants.EnumOptionType;

public class DialogOption {
    public String title;
    public int optionColor = 0xE0E0E0;
    public EnumOptionType optionType;
    private final Dialog dialog;

    /** A quit option when dialog is null, else one that leads to that dialog. */
    public DialogOption(String title, Dialog dialog) {
        this.title = title;
        this.dialog = dialog;
        this.optionType = dialog == null ? EnumOptionType.QuitOption : EnumOptionType.DialogOption;
    }

    /** The dialog this option leads to. */
    public Dialog getDialog() {
        return dialog;
    }
}
