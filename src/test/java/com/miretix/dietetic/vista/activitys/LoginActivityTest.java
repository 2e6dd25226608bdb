/*
 * Checks the login screen the launcher opens, for an empty email or password, the prefilled
 * account, the guest account and a wrong password. Success is read from the next started
 * activity's intent and its user id extra. Failure is read from the latest toast, no started
 * activity and the login screen still open.
 */
package com.miretix.dietetic.vista.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.miretix.dietetic.PruebaApp;
import com.miretix.dietetic.R;
import com.miretix.dietetic.negocio.ConstantesDietetic;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends PruebaApp {

    @Test
    public void elLanzadorAbreElLoginYAvisaDelCorreoOLaContrasenaVacios() throws Exception {
        Activity login = abrirLanzador();
        assertTrue(login instanceof LoginActivity);
        escribir(login, R.id.txtEmail, "");
        // Email is checked first: with the email empty, the email message is shown whatever the
        // password holds.
        pulsar(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.error_campo_email_obligatorio), ShadowToast.getTextOfLatestToast());

        escribir(login, R.id.txtEmail, "usuario@correo.example");
        escribir(login, R.id.txtPassword, "");
        pulsar(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.error_campo_password_obligatorio), ShadowToast.getTextOfLatestToast());
        // Validation failures start no activity and keep the login screen open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void laCuentaPrerrellenadaAbreElMenuPrincipalConSuId() throws Exception {
        Activity login = abrirLanzador();
        // No fields are typed, so the prefilled credentials are used as they come.
        pulsar(login, R.id.btnLogin);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // -1 is only the default for a missing extra. The prefilled account carries user id 1.
        assertEquals(1, intent.getIntExtra(LoginActivity.PARAM_ID_USUARIO, -1));
        assertTrue(login.isFinishing());
    }

    @Test
    public void elInvitadoEntraConSuAvisoYSuId() throws Exception {
        Activity login = abrirLanzador();
        escribir(login, R.id.txtEmail, ConstantesDietetic.EMAIL_INVITADO);
        escribir(login, R.id.txtPassword, ConstantesDietetic.PASSWORD_INVITADO);
        pulsar(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.acceso_usuario_invitado), ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The guest gets a toast of its own and user id 100, not the prefilled account's 1.
        assertEquals(100, intent.getIntExtra(LoginActivity.PARAM_ID_USUARIO, -1));
    }

    @Test
    public void unaContrasenaErroneaSeRechazaYSeQuedaEnElLogin() throws Exception {
        Activity login = abrirLanzador();
        // Only the password changes, so the prefilled email is paired with a wrong password.
        escribir(login, R.id.txtPassword, "otra");
        pulsar(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.error_acceso_usuario), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
