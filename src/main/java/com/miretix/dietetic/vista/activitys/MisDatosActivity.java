package com.miretix.dietetic.vista.activitys;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.R;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.negocio.dtos.UsuarioDto;
import com.miretix.dietetic.vista.pojos.IdNombreSpinPojo;
import com.miretix.dietetic.vista.servicios.ServicioUsuario;

import java.util.Date;
import java.util.List;

//Comentarios basicos:
//MODOS: 1 - insercion, 2 - lectura, 3 - edicion.

public class MisDatosActivity extends AppCompatActivity {
    private final static String TAG_LOG = MisDatosActivity.class.getSimpleName();
    private static final String PARAM_ID_USUARIO = "idUsuario";

    private int paramIdUsuario;
    /**
     * paramIdUsuario keeps the received id. paramId starts equal to it but is replaced by the id
     * of each saved record.
     */
    private int paramId;

    private boolean bDebug = false;

    private UsuarioDto usuarioDto;

    private Toolbar toolbar;
    private String toolbarTipo;
    /**
     * Mode values: 1 insertion, 2 reading, 3 edit.
     */
    private int paramModo;

    private EditText txtIdUsuario;
    private EditText txtFechaNacimiento;
    private EditText txtAlias;
    private EditText txtCorreoRegistro;
    private EditText txtPassword;
    private CheckBox chkIndSexoFemenino;
    private Spinner spinnerNivelActividad;
    private Spinner spinnerObjetivo;
    private EditText txtPeso;
    private EditText txtPesoObjetivo;
    private EditText txtAltura;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG_LOG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferencias_usuario);
        mapearCamposLayout();

        // obtener parametros
        try {
            // A missing extra gives 100. Missing extras make getExtras() return null, which throws
            // here and is handled by the catch.
            paramIdUsuario = getIntent().getExtras().getInt(PARAM_ID_USUARIO, ConstantesDietetic.ID_USUARIO_INVITADO);
            paramId = paramIdUsuario;
        } catch (Exception e) {
            UtilidadesAndroid.DialogoError(this, getResources().getString(R.string.paso_parametro_erroneo));
            // Same fallback id as the default above, after the error dialog is shown.
            paramIdUsuario = ConstantesDietetic.ID_USUARIO_INVITADO;
            paramId = paramIdUsuario;
        }
        try {
            // If the query throws, usuarioDto keeps its previous value, which is null on a fresh
            // activity. actualizarCamposLayoutConDto accepts null and leaves the fields empty.
            usuarioDto = ServicioUsuario.consultarUsuario(this,paramId);
            int  idNuevoUsuario = usuarioDto.get_id();
        } catch (Exception e) {
            Toast.makeText(this, UtilidadesAndroid.obtenerDescripcionError(this, e.getMessage()), Toast.LENGTH_LONG).show();
        }

        // establecemos el modo segun el id recibido como parametro
        if (paramId == ConstantesDietetic.ID_NUEVO) {
            paramModo = ConstantesDietetic.MODO_CREATE;
        } else {
            paramModo = ConstantesDietetic.MODO_READ;
        }

        // inicializar el toolbar segun el modo
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // toolbarTipo must be set before the menu is built, because onCreateOptionsMenu chooses
        // the menu file from it.
        toolbarTipo = toolbarEnModoInicialSegunModo(false, paramModo, toolbar, paramId, true, false);
        habilitarCamposLayout(paramModo);
        actualizarCamposLayoutConDto(usuarioDto);
    }


    /*
    * Identifica los controles, y los asocia al respectivo layout
    * */
    public void mapearCamposLayout() {
        txtIdUsuario = (EditText) findViewById(R.id.txtIdUsuario);
        txtFechaNacimiento = (EditText) findViewById(R.id.txtFechaNacimiento);
        txtAlias = (EditText) findViewById(R.id.txtAlias);

        txtCorreoRegistro = (EditText) findViewById(R.id.txtCorreoRegsitro);

        txtPassword = (EditText) findViewById(R.id.txtPassword);

        chkIndSexoFemenino = (CheckBox) findViewById(R.id.chkIndSexoFemenino);


        //Spinner del Nivel de Actividad
        spinnerNivelActividad = (Spinner) findViewById(R.id.spiner_NivelActividad);

        if (spinnerNivelActividad != null) {
            listaNivelActividad = ServicioUsuario.buscarNivelActividadSpin(getBaseContext(),"nombre");

            ArrayAdapter spinnerAdapter = new ArrayAdapter(
                    getBaseContext(),
                    android.R.layout.simple_spinner_item, listaNivelActividad);

            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinnerNivelActividad.setAdapter(spinnerAdapter);

            spinnerNivelActividad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // ArrayAdapter returns the position as the item id, so
                    // posSeleccionadoSpinnerNA equals position.
                    valorSeleccionadoSpinnerNA = parent.getItemAtPosition(position).toString();

                    posSeleccionadoSpinnerNA = id;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
        //Spinner del Objetivo
        spinnerObjetivo = (Spinner) findViewById(R.id.spiner_Objetivo);

        if (spinnerObjetivo != null) {
            listaObjetivo = ServicioUsuario.buscarObjetivosSpin(getBaseContext(),"nombre");

            ArrayAdapter adapter = new ArrayAdapter(
                    getBaseContext(),
                    android.R.layout.simple_spinner_item, listaObjetivo);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinnerObjetivo.setAdapter(adapter);

            spinnerObjetivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The item text comes from toString of the list element. The id stored below
                    // equals the position, as for the other spinner.
                    valorSeleccionadoSpinnerObj = parent.getItemAtPosition(position).toString();

                    posSeleccionadoSpinnerObj = id;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        }

        txtPeso = (EditText) findViewById(R.id.txtPeso);
        txtPesoObjetivo = (EditText) findViewById(R.id.txtPesoObjetivo);

        txtAltura = (EditText) findViewById(R.id.txtAltura);


    }

    private List <IdNombreSpinPojo>listaNivelActividad;
    private List <IdNombreSpinPojo>listaObjetivo;
    private String valorSeleccionadoSpinnerNA;
    private String valorSeleccionadoSpinnerObj;
    private long posSeleccionadoSpinnerNA;
    private long posSeleccionadoSpinnerObj;
    /**
     *
     * Metodo en el cual se habilitan o deshabilitan los campos del layout, segun el modo en el que se encuentre
     *
     * @param iModo : indicamos el modo de la activity. INSERCION = 1, LECTURA = 2, EDICION = 3.
     *
     */
    public void habilitarCamposLayout(int iModo) {
        boolean bHabilitado = false;
        // Only insertion (1) and edit (3) make fields editable. Reading (2) and any other value
        // leave them disabled.
        if (iModo == ConstantesDietetic.MODO_CREATE ||
                iModo == ConstantesDietetic.MODO_UPDATE) bHabilitado = true;
        // The id field is never editable in any mode. Its value only comes from the dto.
        txtIdUsuario.setEnabled(false);
        txtIdUsuario.setFocusable(false);
        txtFechaNacimiento.setEnabled(bHabilitado);

        txtAlias.setEnabled(bHabilitado);
        // The id 100 is also the fallback used when the parameter is missing. With that id, email
        // and password stay disabled in every mode, including edit.
        if(paramIdUsuario == ConstantesDietetic.ID_USUARIO_INVITADO) {
            txtCorreoRegistro.setEnabled(false);
            txtPassword.setEnabled(false);
        }else {
            txtCorreoRegistro.setEnabled(bHabilitado);
            txtPassword.setEnabled(bHabilitado);
        }
        chkIndSexoFemenino.setEnabled(bHabilitado);
        chkIndSexoFemenino.setClickable(bHabilitado);
        spinnerObjetivo.setEnabled(bHabilitado);
        txtPeso.setEnabled(bHabilitado);
        txtPesoObjetivo.setEnabled(bHabilitado);
        txtAltura.setEnabled(bHabilitado);

        spinnerNivelActividad.setEnabled(bHabilitado);

    }


    /**
     * Carga dentro del dto correspondiente, los valores de los campos del layout.
     *
     * @return            : UsuarioDto con los valores de los campos del layout.
     *
     */
    private UsuarioDto actualizarDtoConCamposLayout(){
        UsuarioDto usuarioDto = new UsuarioDto();

        // Empty or non-numeric text throws NumberFormatException, and prefixing "" does not change
        // that. In grabarDatos the exception is caught and shown as an error dialog.
        usuarioDto.set_id(Integer.parseInt("" +txtIdUsuario.getText().toString()));
        usuarioDto.setIdUsuario(Integer.parseInt("" +txtIdUsuario.getText().toString()));

        Date fecha = Utilidades.DePantallaToDate(txtFechaNacimiento.getText().toString());
        usuarioDto.setFechaNacimiento(fecha);

        usuarioDto.setAlias(""+txtAlias.getText().toString());
        usuarioDto.setCorreoRegistro(""+txtCorreoRegistro.getText().toString());
        usuarioDto.setPassword(""+ txtPassword.getText().toString());

        usuarioDto.setIndSexoFemenino(chkIndSexoFemenino.isChecked());

        // El id de nivel de actividad y de objetivo es el del elemento seleccionado en su spinner
        usuarioDto.setIdNivelActividad((byte)((IdNombreSpinPojo)spinnerNivelActividad.getSelectedItem()).get_id());

        usuarioDto.setIdObjetivo((byte)((IdNombreSpinPojo)spinnerObjetivo.getSelectedItem()).get_id());

        // parseDouble throws NumberFormatException on empty text, like the two fields below.
        usuarioDto.setPeso(Double.parseDouble(txtPeso.getText().toString()));
        usuarioDto.setPesoObjetivo(Double.parseDouble("" + txtPesoObjetivo.getText().toString()));
        usuarioDto.setAltura(Double.parseDouble("" +	txtAltura.getText().toString()));
        // Las unidades no están en pantalla: se conservan las del usuario cargado
        usuarioDto.setIdUnidadPeso(this.usuarioDto.getIdUnidadPeso());
        usuarioDto.setIdUnidadAltura(this.usuarioDto.getIdUnidadAltura());

        return usuarioDto;

    }


    /**
     * Carga en el layout correspondiente, los valores del dto pasado por parametros.
     *
     * @param usuarioDto : UsuarioDto con los valores obtenidos de un objeto.
     *
     */

    private void actualizarCamposLayoutConDto(UsuarioDto usuarioDto) {
        // The field is replaced only when it already holds a dto. If the first query failed and
        // left it null, it stays null here.
        if (this.usuarioDto != null) {
            this.usuarioDto = usuarioDto;
        }


        if (usuarioDto != null) {
            if(usuarioDto.getIdUsuario() != null)
                txtIdUsuario.setText("" +usuarioDto.getIdUsuario());

            if (usuarioDto.getFechaNacimiento() != null)
                txtFechaNacimiento.setText(Utilidades.DateToSmallString(usuarioDto.getFechaNacimiento()));

            if (usuarioDto.getAlias() != null)
                txtAlias.setText("" +usuarioDto.getAlias());

            if (usuarioDto.getCorreoRegistro() != null)
                txtCorreoRegistro.setText("" +usuarioDto.getCorreoRegistro());

            if (usuarioDto.getPassword() != null)
                txtPassword.setText("" +usuarioDto.getPassword());

            // Only a true flag touches the checkbox. A false flag leaves whatever state the
            // checkbox already shows.
            if (usuarioDto.getIndSexoFemenino()){
                chkIndSexoFemenino.setChecked(usuarioDto.getIndSexoFemenino());
            }
            // Los ids de las listas de los spinners van de 1 en adelante, en el orden de sus posiciones
            if(usuarioDto.getIdNivelActividad() != null)
                spinnerNivelActividad.setSelection(usuarioDto.getIdNivelActividad() - 1);

            if(usuarioDto.getIdObjetivo() != null)
                spinnerObjetivo.setSelection(usuarioDto.getIdObjetivo() - 1);

            if(usuarioDto.getPeso() != null)
                txtPeso.setText("" +usuarioDto.getPeso());

            if(usuarioDto.getPesoObjetivo() != null)
                txtPesoObjetivo.setText(""+usuarioDto.getPesoObjetivo());

            if(usuarioDto.getAltura() != null)
                txtAltura.setText("" +usuarioDto.getAltura());
        }
    }


    //region EVENTOS


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // In the cancel/confirm toolbar the home button discards edits and returns to
                // reading. In every other toolbar it closes the screen.
                if ("toolbar_cancelar_confirmar.xml".equals(toolbarTipo)) {
                    cancelarCambios();
                } else {
                    finish();
                }
                break;

            case R.id.action_delete:
                eliminarDatos();
                break;

            case R.id.action_edit:
                editarDatos();
                break;

            // Closes with RESULT_OK only when the data was saved. action_done below saves without
            // closing.
            case R.id.action_ok:
                if (!grabarDatos()) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;

            case R.drawable.ic_action_cancel:
                cancelarCambios();
                break;

            case R.id.action_done:
                if (!grabarDatos()) {
                    setResult(RESULT_OK);
                }
                break;

            case R.drawable.ic_keyboard_backspace:
                cancelarCambios();
                break;

        } //switch


        return super.onOptionsItemSelected(item);

    }

    /**
     * Evento llamado al pulsar el ic_action_cancel del toolbar.
     * Volvemos al modo lectura y recargamos los campos con los datos del dto.
     */
    private void cancelarCambios() {

        Log.d(TAG_LOG, getString(R.string.cancelando_cambios));
        Toast.makeText(this, getString(R.string.cancelando_cambios), Toast.LENGTH_SHORT).show();

        habilitarModoRead();
        // Reloads from the last dto held by the activity, which is the loaded or last saved one,
        // so edits typed since then are overwritten.
        actualizarCamposLayoutConDto(usuarioDto);

    }

    /**
     * Evento llamado al pulsar el action_delete del toolbar.
     */
    private void eliminarDatos() {
        usuarioDto = actualizarDtoConCamposLayout();
        int iResult = 0;
        if (iResult == -5) {
            Toast.makeText(this, getString(R.string.eliminando_usuario), Toast.LENGTH_SHORT).show();
            habilitarModoRead();
        } else {
            Toast.makeText(this, getString(R.string.eliminando_usuario), Toast.LENGTH_SHORT).show();
        }
    }

    //region EDICION LAYOUT Y DATOS

    private void editarDatos() {
        Log.d(TAG_LOG, getString(R.string.editando));
        Toast.makeText(this, getString(R.string.editando), Toast.LENGTH_SHORT).show();
        habilitarModoUpdate();


    }
    //endregion

    /**
     * Evento llamado al pulsar el action_ok o el action_done del toolbar.
     * Si los datos obligatorios son correctos, se graba el usuario, se recargan los campos con el resultado
     * y se vuelve al modo lectura.
     *
     * @return true si no se ha grabado, por un error al grabar o por un dato obligatorio, false en otro caso.
     */
    private boolean grabarDatos() {
        Toast.makeText(this, getString(R.string.grabando), Toast.LENGTH_LONG).show();
        boolean bMostrarError = false;

        // Verificar todos los datos obligatorios
        String strMensajeError = validarDatosObligatorios();
        // An empty message is how validarDatosObligatorios signals that every check passed.
        if ("".equals(strMensajeError)) {
            try {
                usuarioDto = actualizarDtoConCamposLayout();
                usuarioDto = ServicioUsuario.grabarUsuario(this,usuarioDto);
                // paramId follows the saved record. After an insertion the new non-zero id makes
                // later toolbar calls leave the insertion layout.
                paramId =  usuarioDto.get_id().intValue();
                actualizarCamposLayoutConDto(usuarioDto);
                Toast.makeText(this, getString(R.string.grabacion_correcta), Toast.LENGTH_SHORT).show();
                habilitarModoRead();
            } catch (Exception e) {
                bMostrarError = true;
                UtilidadesAndroid.DialogoError(this, UtilidadesAndroid.obtenerDescripcionError(this, e.getMessage()));
            }
            // Runs after both a successful and a failed save, but not when validation fails.
            ocultarTecladoVirtual();
        } else {
            bMostrarError = true;
            Toast.makeText(this, strMensajeError, Toast.LENGTH_LONG).show();
        }

        return bMostrarError;
    }



    /**
     * Verifica si estan llenos los datos obligatorios.
     * Si hay algun campo no llenado devolvera un mensaje avisando de ello.
     * Si todos los campos estan llenados, se envia un mensaje vacio.
     *
     * @return mensaje de error.
     */
    public String validarDatosObligatorios() {
        String strMensajeErrorValidacion = "";

        //Comprobamos que el id de usuario no es negativo
        if (txtIdUsuario.length() == 0 || Integer.valueOf(txtIdUsuario.getText().toString()) < 0 ) {
            strMensajeErrorValidacion = getString(R.string.error_campo_usuario_obligatorio);
        }

        // verificar que los datos sean correctos
        if (txtFechaNacimiento == null || Utilidades.DePantallaToDate(txtFechaNacimiento.getText().toString()) == null) {
            strMensajeErrorValidacion = getString(R.string.error_campo_fecha_obligatoria);
        }
        if (txtAlias == null || txtAlias.length() == 0) {
            strMensajeErrorValidacion = getString(R.string.error_campo_alias_obligatorio);
        }
        if ((spinnerNivelActividad == null) ||
                Integer.valueOf(spinnerNivelActividad.getId()) < 0) {
            strMensajeErrorValidacion = getString(R.string.error_campo_nivel_actividad_obligatorio);
        }
        if (txtCorreoRegistro == null || txtCorreoRegistro.length() == 0) {

            strMensajeErrorValidacion = getString(R.string.error_campo_email_obligatorio);

        }

        // The outer test lets through only lengths 0 to 2, so 3 characters is the shortest
        // password that passes. For example, "ab" gets the length message and "abc" gets none.
        if (txtPassword == null || txtPassword.length() < 3){
            if (txtPassword == null) {
                strMensajeErrorValidacion = getString(R.string.error_campo_password_obligatorio);

            } else{
                if (txtPassword.length() < 4) {
                    strMensajeErrorValidacion = getString(R.string.error_campos_password_longitud_minima );
                }
            }
        }

        if ((spinnerObjetivo == null) ||
                Integer.valueOf(spinnerObjetivo.getId()) < 0) {
            strMensajeErrorValidacion = getString(R.string.error_campo_objetivo_obligatorio);
        }
        if (txtPeso == null || txtPeso.length() == 0 || (Double.valueOf(txtPeso.getText().toString())< 0) ) {
            strMensajeErrorValidacion = getString(R.string.error_campo_peso_obligatorio);
        }
        if (txtPesoObjetivo == null || txtPesoObjetivo.length() == 0 ||
                (Double.valueOf(txtPesoObjetivo.getText().toString())< 0) ) {
            strMensajeErrorValidacion = getString(R.string.error_campo_peso_objetivo_obligatorio);
        }
        if (txtAltura == null  || txtAltura.length() == 0 || (Double.valueOf(txtAltura.getText().toString()) < 0)) {
            strMensajeErrorValidacion = getString(R.string.error_campo_altura_obligatorio);
        }
        // The toast is shown even when the message is empty. When validation fails, grabarDatos
        // shows the same message again.
        Toast.makeText(this, strMensajeErrorValidacion, Toast.LENGTH_SHORT).show();
        return strMensajeErrorValidacion;
    }


    /**
     * Pensado para ocultar el teclado de pantalla; actualmente no hace nada.
     */
    public void ocultarTecladoVirtual() {
    }

    /**
     * Habilitamos todos los campos para poder modificar y pasamos todo el layout al modo edicion (3).
     */
    public void habilitarModoUpdate() {
        // bVieneDeCancelar is false, so with id 0 this still yields the insertion toolbar.
        // Otherwise it yields cancel/confirm.
        paramModo = ConstantesDietetic.MODO_UPDATE;
        toolbarTipo = toolbarEnModoInicialSegunModo(
                false,
                paramModo,
                toolbar,
                paramId,
                true,
                false);
        habilitarCamposLayout(paramModo);
    }


    /**
     * Es contraria al habilitarModoUpdate, por lo tanto deshabilitamos los campos y pasamos todo el activity al modo lectura (2).
     */
    public void habilitarModoRead() {
        // bVieneDeCancelar is true, so even id 0 skips the insertion branch. With modify allowed
        // and delete not allowed, reading gets toolbar_atras_modificar.xml.
        paramModo = ConstantesDietetic.MODO_READ;
        toolbarTipo = toolbarEnModoInicialSegunModo(
                true,
                paramModo,
                toolbar,
                paramId,
                true,
                false);
        habilitarCamposLayout(paramModo);
    }


    /**
     * Establece los iconos del toolbar (Action Bar) en el modo especificado.
     * Esta implementacion es especial para toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d(TAG_LOG, "onCreateOptionsMenu");

        // These names must match the strings returned by toolbarEnModoInicialSegunModo exactly. If
        // none matches, the menu stays empty.
        if ("toolbar_cancelar_confirmar.xml".equals(toolbarTipo)) {
            getMenuInflater().inflate(R.menu.toolbar_cancelar_confirmar, menu);
        }
        if ("toolbar_atras_borrar_modificar.xml".equals(toolbarTipo)) {
            getMenuInflater().inflate(R.menu.toolbar_atras_borrar_modificar, menu);
        }
        if ("toolbar_atras_modificar.xml".equals(toolbarTipo)) {
            getMenuInflater().inflate(R.menu.toolbar_atras_modificar, menu);
        }
        if ("toolbar_atras_borrar.xml".equals(toolbarTipo)) {
            getMenuInflater().inflate(R.menu.toolbar_atras_borrar, menu);
        }
        if ("toolbar_atras.xml".equals(toolbarTipo)) {
            getMenuInflater().inflate(R.menu.toolbar_atras, menu);
        }

        return true;

    }


    /**
     * Le agrega al toolbar el Action Bar en el modo indicado.
     * Esta implementacion es especial para toolbar.
     *
     * @param bVieneDeCancelar    : true cuando venimos de cancelar cambios o de grabar.
     * @param nuevoModo           : modo de la activity (1 insercion, 2 lectura, 3 edicion).
     * @param toolbar             : Toolbar a la cual se le agrega Action Bar.
     * @param id                  : Id del registro.
     * @param bSePuedeModificar   : Indica si se puede modificar el registro.
     * @param bSePuedeEliminar    : Indica si se puede eliminar el registro.
     * @return nombre del menu del toolbar a usar.
     */
    public String toolbarEnModoInicialSegunModo(boolean bVieneDeCancelar, int nuevoModo, Toolbar toolbar, final int id,
                                                boolean bSePuedeModificar, boolean bSePuedeEliminar) {

        // setSupportActionBar makes AppCompat rebuild the options menu, so onCreateOptionsMenu
        // runs again and inflates the menu named by the new toolbarTipo.
        setSupportActionBar(toolbar);
        String toolbarTipo = "";
        ActionBar ab = getSupportActionBar();
        boolean botonHome = true;

        // Insertion toolbar: the home button shows the cancel icon, which onOptionsItemSelected
        // treats as cancelarCambios.
        if (id == ConstantesDietetic.ID_NUEVO && bVieneDeCancelar == false) {
            //si id = 0 entonces ... modo inicial insercion
            toolbarTipo = "toolbar_cancelar_confirmar.xml";
            if (ab != null) {
                ab.setHomeAsUpIndicator(R.drawable.ic_action_cancel);
                ab.setDisplayHomeAsUpEnabled(true);
                botonHome = false;
            }

        } else {
            if (bSePuedeModificar) {
                if (bSePuedeEliminar) {
                    //Si en modo lectura...
                    if (nuevoModo == ConstantesDietetic.MODO_READ) {
                        toolbarTipo = "toolbar_atras_borrar_modificar.xml";
                    } else {
                        toolbarTipo = "toolbar_cancelar_confirmar.xml";
                        if (ab != null) {
                            ab.setHomeAsUpIndicator(R.drawable.ic_action_cancel);
                            ab.setDisplayHomeAsUpEnabled(true);
                            botonHome = false;
                        }
                    }
                } else {
                    //Si en modo lectura...
                    if (nuevoModo == ConstantesDietetic.MODO_READ) {
                        toolbarTipo = "toolbar_atras_modificar.xml";
                    } else {
                        toolbarTipo = "toolbar_cancelar_confirmar.xml";
                        if (ab != null) {
                            ab.setHomeAsUpIndicator(R.drawable.ic_action_cancel);
                            ab.setDisplayHomeAsUpEnabled(true);
                            botonHome = false;
                        }
                    }
                }
            } else {
                if (bSePuedeEliminar) {
                    toolbarTipo = "toolbar_atras_borrar.xml";
                } else {
                    toolbarTipo = "toolbar_atras.xml";
                }
            }
        }

        // botonHome is still true only when no branch set the cancel icon. In that case the home
        // button becomes a back arrow.
        if (botonHome && ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        return toolbarTipo;
    }

    /**
     * Obtiene el modo de esta pantalla, segun el id, bSePuedeModificar y bSePuedeEliminar.
     */
    public int obtenerModo(int id, boolean bSePuedeModificar, boolean bSePuedeEliminar) {
        // id 0 gives 1. Any other id gives 3 when it can be modified or deleted, and 2 otherwise.
        // For example, (5, false, false) gives 2.
        int iModo = ConstantesDietetic.MODO_READ;
        if (id == ConstantesDietetic.ID_NUEVO) {
            iModo = ConstantesDietetic.MODO_CREATE;
        } else {
            if (bSePuedeModificar || bSePuedeEliminar) {
                iModo = ConstantesDietetic.MODO_UPDATE;
            }
        }
        return iModo;
    }


    /**
     * Evento llamado al pulsar el boton atras del teléfono.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG_LOG, "onBackPressed");
        // The result is set before super.onBackPressed, which finishes the activity. A result set
        // after finishing would not reach the caller.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        this.finish();

    }

    //endregion EVENTOS
}
