/*
 * Static helpers that activities share. They show alert dialogs, touch a private SharedPreferences
 * file, write text to a CSV file on external storage, and turn error and info codes from
 * ConstantesDietetic into messages. The dialog helpers differ in title, icon, and whether closing
 * the dialog also finishes the calling activity.
 */
package com.miretix.dietetic.vista.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.R;

import java.io.File;
import java.io.FileOutputStream;

public class UtilidadesAndroid {
    /**
     * This literal text is the SharedPreferences file name used by every preferences method below;
     * it is passed as-is, not looked up as a resource.
     */
    public static final String NOMBRE_APP = "@string/app_name";

    /**
     * The caller's listener runs only on the "yes" button; "no" just dismisses the dialog.
     */
    public static void DialogoConfirmar(Activity activity, String paramMensaje, DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setMessage(paramMensaje)
                .setTitle(activity.getResources().getString(R.string.confirmar))
                .setIcon(R.drawable.ic_help)
                .setPositiveButton(activity.getResources().getString(R.string.dialog_btn_si), onClickListener)
                .setNegativeButton(activity.getResources().getString(R.string.dialog_btn_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
    }
    /**
     * Closing this dialog also finishes the activity, so after an error the user returns to the
     * previous screen.
     */
    public static void DialogoError(final Activity activity, String paramMensaje) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setMessage(paramMensaje)
                .setTitle(activity.getResources().getString(R.string.error_titulo_dialogo_error))
                .setIcon(R.drawable.ic_error)
                .setNeutralButton(activity.getResources().getString(R.string.action_confirmar), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        activity.finish();
                    }
                });
        AlertDialog dialog = alertBuilder.create();
        dialog.show();
    }
    /**
     * Same as DialogoError but with the info title and icon, and it also finishes the activity.
     */
    public static void DialogoInfo(final Activity activity, String paramMensaje) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setMessage(paramMensaje)
                .setTitle(activity.getResources().getString(R.string.error_titulo_dialogo_info))
                .setIcon(R.drawable.ic_action_warning)
                .setNeutralButton(activity.getResources().getString(R.string.action_confirmar), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        activity.finish();
                    }
                });
        AlertDialog dialog = alertBuilder.create();
        dialog.show();
    }
    /**
     * Info dialog whose button only dismisses, leaving the activity on screen.
     */
    public static void DialogoInfoSinSalirDeActivity(final Activity activity, String paramMensaje) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setMessage(paramMensaje)
                .setTitle(activity.getResources().getString(R.string.error_titulo_dialogo_info))
                .setIcon(R.drawable.ic_action_warning)
                .setNeutralButton(activity.getResources().getString(R.string.action_confirmar), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        AlertDialog dialog = alertBuilder.create();
        dialog.show();
    }

    public static void cargarPreferencias(Context contex) {
        contex.getSharedPreferences(NOMBRE_APP, Context.MODE_PRIVATE);

    }

    public static void guardarPreferencias(Context contex) {
        SharedPreferences pref = contex.getSharedPreferences(NOMBRE_APP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.commit();

    }
    public static void borrarPreferencias(Context contex) {
        // By the SharedPreferences contract, putString with null removes the key, so these five
        // entries are erased. commit() writes synchronously before returning.
        SharedPreferences pref = contex.getSharedPreferences(NOMBRE_APP, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putString("email", null);
        editor.putString("idCarpeta", null);
        editor.putString("numero_decimales", null);
        editor.putString("formato_fecha", null);
        editor.putString("separador_fecha", null);

        editor.commit();

    }

    /**
     * Writes cuerpo to data.csv at the root of external storage, replacing any existing file. It
     * returns the file's absolute path, or null if any step throws.
     */
    public static String guardarFichero(String cuerpo){
        String path = Environment.getExternalStorageDirectory().toString();
        File f = new File(path+"/data.csv");
        if(f.exists())
            f.delete();
        try {
            FileOutputStream out = new FileOutputStream(f);
            // The finally block closes the stream even when write throws; the outer catch then
            // turns the failure into a null result.
            try {
                out.write(cuerpo.getBytes());
            } finally {
                out.close();
            }
            return f.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A String switch compares with equals, so the cases must be compile-time constants and a null
     * code throws NullPointerException. Any code not listed falls to the generic error text.
     */
    public static String obtenerDescripcionError(final Context context,final String numError) {

        String strError;

        switch(numError){

            case ConstantesDietetic.ERROR_CAMPOS_OBLIGATORIOS:
                strError = context.getString(R.string.error_campos_obligatorios);
                break;

            case ConstantesDietetic.ERROR_ELEMENTO_NO_UNICO:
                strError = context.getString(R.string.error_elemento_no_unico);
                break;

            case ConstantesDietetic.ERROR_INSERTAR_ELEMENTO:
                strError = context.getString(R.string.error_al_insertar_el_elemento);
                break;

            case ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO:
                strError = context.getString(R.string.error_al_modificar_el_elemento);
                break;

            case ConstantesDietetic.ERROR_ELIMINAR_ELEMENTO:
                strError = context.getString(R.string.error_al_eliminar_el_elemento);
                break;

            case ConstantesDietetic.ERROR_DUPLICACION_NOMBRE:
                strError = context.getString(R.string.error_duplicacion_nombre);
                break;
            // Matches this exact SQLite message text and returns a fixed Spanish message instead
            // of a string resource.
            case "database is locked (code 5)":
                strError = "BD Bloqueada. Contacte con el administrador del sistema.";
                break;
            default:
                strError = context.getString(R.string.error_generico);
        }
        return strError;
    }

    /**
     * Only INFO_ELEMENTO_NO_ENCONTRADO has a message; any other code returns an empty string.
     */
    public static String obtenerDescripcionInfo(final Context context,final String numInfo) {

        String strInfo;

        switch(numInfo){

            case ConstantesDietetic.INFO_ELEMENTO_NO_ENCONTRADO:
                strInfo = context.getString(R.string.info_elemento_no_encontrado);
                break;

            default:
                strInfo = "";
        }
        return strInfo;
    }
}
