/*
 * Covers the personal-data screen end to end: log in, open it from the drawer, switch to edit mode
 * through the options menu, type values and confirm. pantalla flattens every field into one
 * pipe-separated string, so a whole screen state is checked in one assertion. The validation
 * scenarios check that each bad field raises its own message and leaves the stored user unchanged,
 * read back through ServicioUsuario. The last test uses the service alone to show that id 0
 * inserts a new user and a positive id updates the existing one.
 */
package com.miretix.dietetic.vista.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.NavigationView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.miretix.dietetic.PruebaApp;
import com.miretix.dietetic.R;
import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.negocio.dtos.UsuarioDto;
import com.miretix.dietetic.vista.servicios.ServicioUsuario;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MisDatosActivityTest extends PruebaApp {

    /** Entra con la cuenta dada (null: la que trae rellena el login) y abre Mis datos desde el menú. */
    private MisDatosActivity abrirMisDatos(String correo, String password) throws Exception {
        // A null keeps what the login form already holds, so passing two nulls logs in with the
        // prefilled account.
        Activity login = abrirLanzador();
        if (correo != null) escribir(login, R.id.txtEmail, correo);
        if (password != null) escribir(login, R.id.txtPassword, password);
        pulsar(login, R.id.btnLogin);
        MainActivity main = abrirSiguiente(login, MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_menu_mis_datos, 0);
        return abrirSiguiente(main, MisDatosActivity.class);
    }

    /** Lo que muestra la pantalla: campos de texto, sexo y los dos spinners. */
    private static String pantalla(Activity a) {
        StringBuilder sb = new StringBuilder();
        // The order of these ids fixes the order of fields in the result, and the expected strings
        // depend on it.
        for (int id : new int[] {R.id.txtIdUsuario, R.id.txtFechaNacimiento, R.id.txtAlias, R.id.txtCorreoRegsitro,
                R.id.txtPassword, R.id.txtPeso, R.id.txtPesoObjetivo, R.id.txtAltura}) {
            sb.append(((TextView) a.findViewById(id)).getText()).append('|');
        }
        // The checkbox prints as true or false and each spinner as the text of its selected item.
        return sb.append(((CheckBox) a.findViewById(R.id.chkIndSexoFemenino)).isChecked()).append('|')
                .append(((Spinner) a.findViewById(R.id.spiner_NivelActividad)).getSelectedItem()).append('|')
                .append(((Spinner) a.findViewById(R.id.spiner_Objetivo)).getSelectedItem()).toString();
    }

    private static void confirmar(MisDatosActivity a) {
        // Saves through action_done; other tests send action_ok and get the same kind of
        // validation messages.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
    }

    @Test
    public void losDatosEditadosSeGuardanYSeLeenAlVolver() throws Exception {
        MisDatosActivity a = abrirMisDatos(null, null);
        assertEquals("1|15-06-1985|usuario|usuario@correo.example|PASSWORD_PLACEHOLDER|78.0|72.0|175.0|false|Medio|Perder peso", pantalla(a));
        // Fields stay read-only until action_edit is selected.
        assertFalse(a.findViewById(R.id.txtAlias).isEnabled());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        // Dates are typed day-month-year, the same form the screen shows.
        escribir(a, R.id.txtFechaNacimiento, "20-07-1986");
        escribir(a, R.id.txtAlias, "nuevo");
        escribir(a, R.id.txtPassword, "clave9");
        ((CheckBox) a.findViewById(R.id.chkIndSexoFemenino)).setChecked(true);
        ((Spinner) a.findViewById(R.id.spiner_NivelActividad)).setSelection(4);
        ((Spinner) a.findViewById(R.id.spiner_Objetivo)).setSelection(2);
        escribir(a, R.id.txtPeso, "80.5");
        escribir(a, R.id.txtPesoObjetivo, "70");
        escribir(a, R.id.txtAltura, "176");
        confirmar(a);
        assertEquals(a.getString(R.string.grabacion_correcta), ShadowToast.getTextOfLatestToast());

        // Logging in with the new password is itself a check that the password was stored.
        MisDatosActivity b = abrirMisDatos("usuario@correo.example", "clave9");
        // Spinner positions 4 and 2 show as "Alto" and "Subir peso", and weights typed as "70" and
        // "176" come back as 70.0 and 176.0.
        assertEquals("1|20-07-1986|nuevo|usuario@correo.example|clave9|80.5|70.0|176.0|true|Alto|Subir peso", pantalla(b));
        // Las unidades, que no salen en pantalla, siguen siendo las del usuario
        UsuarioDto bd = ServicioUsuario.consultarUsuario(b, 1);
        assertEquals(4, (byte) bd.getIdUnidadPeso());
        assertEquals(5, (byte) bd.getIdUnidadAltura());
    }

    @Test
    public void passwordCortoYPesoNegativoNoGraban() throws Exception {
        MisDatosActivity a = abrirMisDatos(null, null);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        escribir(a, R.id.txtPassword, "ab");
        confirmar(a);
        assertEquals(a.getString(R.string.error_campos_password_longitud_minima), ShadowToast.getTextOfLatestToast());
        // With a valid password the next failing check is the weight, so a negative weight gives
        // the weight error.
        escribir(a, R.id.txtPassword, "abc");
        escribir(a, R.id.txtPeso, "-1");
        confirmar(a);
        assertEquals(a.getString(R.string.error_campo_peso_obligatorio), ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt reached storage: the password and the weight keep their first
        // values.
        UsuarioDto bd = ServicioUsuario.consultarUsuario(a, 1);
        assertEquals("PASSWORD_PLACEHOLDER", bd.getPassword());
        assertEquals(78.0, bd.getPeso(), 0);
        // Tres letras ya valen
        escribir(a, R.id.txtPeso, "78");
        confirmar(a);
        assertEquals("abc", ServicioUsuario.consultarUsuario(a, 1).getPassword());
    }

    @Test
    public void aceptarConUnCampoVacioOUnaFechaIncompletaAvisaYNoGrabaNiCierra() throws Exception {
        MisDatosActivity a = abrirMisDatos(null, null);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        escribir(a, R.id.txtPeso, "");
        // Each bad field is set on its own, with the others restored first, so each toast names
        // exactly that field.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
        assertEquals(a.getString(R.string.error_campo_peso_obligatorio), ShadowToast.getTextOfLatestToast());
        escribir(a, R.id.txtPeso, "78");
        // A date with the day part missing gets the same message as an empty date.
        escribir(a, R.id.txtFechaNacimiento, "06-1985");
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
        assertEquals(a.getString(R.string.error_campo_fecha_obligatoria), ShadowToast.getTextOfLatestToast());
        escribir(a, R.id.txtFechaNacimiento, "15-06-1985");
        escribir(a, R.id.txtAlias, "");
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
        assertEquals(a.getString(R.string.error_campo_alias_obligatorio), ShadowToast.getTextOfLatestToast());
        // Failed validation keeps the activity open and leaves the stored alias as it was.
        assertFalse(a.isFinishing());
        assertEquals("usuario", ServicioUsuario.consultarUsuario(a, 1).getAlias());
    }

    @Test
    public void unAliasDeOtroUsuarioMuestraErrorYNoGraba() throws Exception {
        MisDatosActivity a = abrirMisDatos(null, null);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        escribir(a, R.id.txtAlias, "invitado");
        escribir(a, R.id.txtPeso, "80");
        confirmar(a);
        // A duplicate alias is reported in a dialog rather than a toast, so the test reads the
        // dialog's message view.
        assertEquals(a.getString(R.string.error_duplicacion_nombre),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        UsuarioDto bd = ServicioUsuario.consultarUsuario(a, 1);
        assertEquals("usuario", bd.getAlias());
        assertEquals(78.0, bd.getPeso(), 0);
    }

    @Test
    public void elInvitadoNoPuedeEditarCorreoNiPassword() throws Exception {
        MisDatosActivity a = abrirMisDatos(ConstantesDietetic.EMAIL_INVITADO, ConstantesDietetic.PASSWORD_INVITADO);
        // The guest account has id 100.
        assertEquals("100", ((TextView) a.findViewById(R.id.txtIdUsuario)).getText().toString());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        // Edit mode enables the alias for the guest but keeps the email and password locked.
        assertTrue(a.findViewById(R.id.txtAlias).isEnabled());
        assertFalse(a.findViewById(R.id.txtCorreoRegsitro).isEnabled());
        assertFalse(a.findViewById(R.id.txtPassword).isEnabled());
    }

    @Test
    public void grabarUsuarioInsertaConIdCeroYModificaConIdPositivo() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Starts from user 1's data so every required field is filled, and zeroing both ids turns
        // the save into an insert.
        UsuarioDto nuevo = ServicioUsuario.consultarUsuario(ctx, 1);
        nuevo.set_id(0);
        nuevo.setIdUsuario(0);
        nuevo.setAlias("otro");
        nuevo.setCorreoRegistro("otro@correo.example");
        int id = ServicioUsuario.grabarUsuario(ctx, nuevo).get_id();
        // The new id must be fresh: positive and different from both seeded ids used in these
        // tests.
        assertTrue(id != 1 && id != 100 && id > 0);
        UsuarioDto leido = ServicioUsuario.consultarUsuario(ctx, id);
        assertEquals("otro@correo.example", leido.getCorreoRegistro());
        leido.setAltura(180.0);
        leido.setFechaNacimiento(Utilidades.StringToDate("2000-02-29"));
        // With a positive id the save updates that row and returns the same id.
        assertEquals(id, (int) ServicioUsuario.grabarUsuario(ctx, leido).get_id());
        UsuarioDto releido = ServicioUsuario.consultarUsuario(ctx, id);
        assertEquals(180.0, releido.getAltura(), 0);
        assertEquals("2000-02-29", Utilidades.DateToString(releido.getFechaNacimiento()));
        // User 1 keeps height 175.0, so the insert created a separate row instead of overwriting
        // the one it started from.
        assertEquals(175.0, ServicioUsuario.consultarUsuario(ctx, 1).getAltura(), 0);
    }
}
