/*
 * Shows the login form and checks the entered credentials. The button runs validarInicioSesion,
 * which first requires a non-empty email and password. It then builds a MiLoginPojo from the
 * fields and passes it to ServicioUsuario.validarInicioSesion. A result of zero or less shows an
 * error toast. A positive id opens MainActivity with that id under PARAM_ID_USUARIO and closes
 * this activity. Any exception from the service is shown in an error dialog.
 */
package com.miretix.dietetic.vista.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.R;
import com.miretix.dietetic.vista.pojos.MiLoginPojo;
import com.miretix.dietetic.vista.servicios.ServicioUsuario;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG_LOG = LoginActivity.class.getSimpleName();


    //************************************************************************************
    // PARAMETROS CALLER
    //************************************************************************************
    public static final String PARAM_ID_USUARIO = "idUsuario";
    /**
     * Rebuilt from the fields on every login attempt.
     */
    private MiLoginPojo miLoginPojo;


    //************************************************************************************
    // VARIABLES
    //************************************************************************************
    //Id del usuario devuelto al validar el inicio de sesión
    private int paramIdUsuario;

    //************************************************************************************
    // ELEMENTOS VISUALES DE LA VISTA
    //************************************************************************************
    EditText txtEmail;
    EditText txtPassword;
    Button btnLogin;
    TextView login_error;



    //************************************************************************************
    // ON CREATE
    //************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // The views must be mapped after setContentView has inflated the layout, and before the
        // setText calls below, which would otherwise hit null fields.
        mapearCamposLayout();
        //Valores por defecto para iniciar sesion, BORRAR EN PRODUCCION
        txtEmail.setText("usuario@correo.example");
        txtPassword.setText("PASSWORD_PLACEHOLDER");
    }


    //************************************************************************************
    // MAPEO DE COMPONENTES VISUALES
    //************************************************************************************
    public void mapearCamposLayout() {
        //Mapeo componentes visuales
        txtEmail =  (EditText)findViewById(R.id.txtEmail);
        // Shows the keyboard when the email field gains focus and hides it when focus leaves, for
        // example when validation moves focus to the password field.
        txtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    imm.showSoftInput(v, 0);
                } else {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        txtPassword =  (EditText)findViewById(R.id.txtPassword);
        // The password field shows the keyboard on a tap only. It has no focus listener, so the
        // keyboard is not hidden when it loses focus.
        txtPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, 0);
            }
        });

        btnLogin = (Button)findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validarInicioSesion();
            }
        });
        login_error = (TextView)findViewById(R.id.login_error);
    }


    //************************************************************************************
    // POJO CON LOS CAMPOS DEL LAYOUT
    //************************************************************************************
    private MiLoginPojo actualizarPojoConCamposLayout () {
        // The id is paramIdUsuario, which is 0 before the first attempt. After a rejected attempt
        // it holds the value the service returned then.
        MiLoginPojo pojo = new MiLoginPojo();
        pojo.set_id(paramIdUsuario);
        pojo.setEmail(txtEmail.getText().toString());
        pojo.setPassword(txtPassword.getText().toString());
        return pojo;
    }


    //************************************************************************************
    // VALIDAR INICIO DE SESION E IR A MENU
    //************************************************************************************
    private boolean validarInicioSesion()
    {
        boolean resultado = true;
        boolean bMostrarError = false;
        String strMensajeError = validarDatosObligatorios();
        // An empty message means both fields passed the checks in validarDatosObligatorios.
        if ("".equals(strMensajeError)) {

            try {
                this.miLoginPojo = actualizarPojoConCamposLayout();
                paramIdUsuario = ServicioUsuario.validarInicioSesion(this, miLoginPojo);
                // Any value of zero or less, for example 0 or -1, counts as a rejected login. Only
                // a positive id goes on to MainActivity.
                if (paramIdUsuario <= 0) {
                    //Usuario incorrecto mensaje error de la autenticacion
                    Toast.makeText(this, getString(R.string.error_acceso_usuario), Toast.LENGTH_SHORT).show();
                } else {
                    // 100 es el id del usuario invitado
                    if (paramIdUsuario == ConstantesDietetic.ID_USUARIO_INVITADO) {
                        // The guest id gets an extra toast. After that it follows the same
                        // navigation as any other valid user.
                        Toast.makeText(this, getString(R.string.acceso_usuario_invitado), Toast.LENGTH_SHORT).show();
                        try {
                            String nombreCualificadoClase = "com.miretix.dietetic.vista.activitys.MainActivity";
                            // The target is resolved by its name. If the class is not found, the
                            // stack trace is printed and the user stays on this screen.
                            Class<?> clazz = Class.forName(nombreCualificadoClase);
                            Intent intent = new Intent(this, clazz);
                            intent.putExtra(PARAM_ID_USUARIO, paramIdUsuario);
                            startActivity(intent);
                            // Finishing removes the login screen from the back stack, so Back in
                            // MainActivity does not return here.
                            finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            String nombreCualificadoClase = "com.miretix.dietetic.vista.activitys.MainActivity";
                            Class<?> clazz = Class.forName(nombreCualificadoClase);
                            Intent intent = new Intent(this, clazz);
                            intent.putExtra(PARAM_ID_USUARIO, paramIdUsuario);
                            startActivity(intent);
                            finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                bMostrarError = true;
                // Every exception thrown while building the pojo or calling the service ends here,
                // and its message is turned into the dialog text.
                UtilidadesAndroid.DialogoError(this, UtilidadesAndroid.obtenerDescripcionError(this, e.getMessage()));
            }
        } else {
            Toast.makeText(this, strMensajeError, Toast.LENGTH_LONG).show();
        }

        // The result is false only after a caught exception. Missing fields and rejected
        // credentials still return true.
        if (bMostrarError) {
            resultado = false;
        }

        return resultado;

    }



    //************************************************************************************
    // VALIDAR DATOS DEL USUARIO
    //************************************************************************************
    /**
     * Validamos los datos que estamos obteniendo del usuario
     *
     */
    public String validarDatosObligatorios()
    {

        String strMensajeErrorValidacion = "";
        // Email is checked first, so when both fields are empty only the email message is
        // returned.
        if ("".equals(txtEmail.getText().toString())) {
            strMensajeErrorValidacion = getString(R.string.error_campo_email_obligatorio);
        } else if ("".equals(txtPassword.getText().toString())
                || txtPassword.getText().length()==0) {
            strMensajeErrorValidacion = getString(R.string.error_campo_password_obligatorio);
            // Moving focus to the password field makes the email field lose focus, which hides the
            // keyboard through its listener.
            txtPassword.requestFocus();
        }
        Toast.makeText(this, strMensajeErrorValidacion, Toast.LENGTH_SHORT).show();
        return strMensajeErrorValidacion;
    }


}
