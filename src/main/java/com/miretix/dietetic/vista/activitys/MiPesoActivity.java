package com.miretix.dietetic.vista.activitys;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.R;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.vista.pojos.MiPesoPojo;
import com.miretix.dietetic.vista.servicios.ServicioHistoricoPeso;

import java.util.Calendar;
import java.util.Date;

/**
 * Screen to record the weight for a chosen day and the target weight for one user. paramModo
 * drives which fields are editable: 1 insert, 2 read, 3 update.
 */
public class MiPesoActivity  extends AppCompatActivity {
    private static final String TAG_LOG = MiPesoActivity.class.getSimpleName();
    /** Debug */
    private boolean bDebug = false;
    /** Modifico el calendario de una vez */
    private boolean bCalendario = true;
    /** Para volver a modo read cuando se cancele la operación */
    private boolean bEntrarEnLectura = false;
    /** Parametros de entrada */
    private int paramModo ;/** 1 = insercion : 2 = lectura : 3 = actualizacion */
    public static final String PARAM_ID_USUARIO = "idUsuario";
    private int paramIdUsuario ;
    /** Objetos de negocio*/
    private MiPesoPojo miPesoPojo;

    /** TextView de la cabecera */
    TextView lblUltimoPeso;
    TextView txtFechaUltimoPeso;
    TextView txtValorUltimoPeso;
    TextView lblUnidadUltimoPeso;

    /** Edit Field */
    EditText txtPeso;
    TextView lblUnidadPeso;

    EditText txtFechaPeso;

    EditText txtPesoObjetivo;
    TextView lblUnidadPesoObjetivo;
    /** Image */
    ImageView imageGrabarPeso;
    ImageView imageGrabarPesoObjetivo;

    /** Toolbar */
    private Toolbar toolbar;
    /** Tipo de Toolbar */
    private String toolbarTipo;

    /** Fecha Actual */
    private Date fechaActual;

    /**
     * The order matters: views are mapped before any data is written to them, and the toolbar is
     * set before the fields are filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_peso);
        /** Mapeo con el Layout*/
        this.mapearCamposLayout();
        /** Fecha Actual */
        this.fechaActual = new Date();
        /** Parametro de entrada */
        Intent intent=getIntent();
        Bundle extras= intent.getExtras();
        /** Parametros que llegan de la llamada*/
        paramIdUsuario =extras.getInt(PARAM_ID_USUARIO, 1);
        /** Obtengo los datos del dia*/
        try {
            // If the lookup for today throws, an empty MiPesoPojo is used instead, so the screen
            // still opens with blank fields rather than failing.
            miPesoPojo = ServicioHistoricoPeso.consultarDatosPeso(this, this.fechaActual, paramIdUsuario);
        }catch (Exception e){
            /** Inicializo MiPesoPojo */
            miPesoPojo = new MiPesoPojo();
        }
        /** Initializing Toolbar and setting it as the actionbar */
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        /** Establece el modo inicial con los campos editables */
        this.paramModo=ConstantesDietetic.MODO_CREATE;
        // This starts in insert mode and passes false for both the modify and the delete flags. A
        // user id of 0 gets the cancel/confirm toolbar; any other id gets the back-only toolbar.
        this.toolbarTipo=this.toolbarEnModoInicialSegunModo(paramModo,this.toolbar,paramIdUsuario,false,false);
        this.habilitarCamposPrincipalesLayout(paramModo);
        this.actualizarCamposLayoutConPojo(miPesoPojo);
    }

    /**
     * Mapeo los campos con el layout
     */
    public void mapearCamposLayout(){
        /** TextView de la cabecera */
        lblUltimoPeso= (TextView) findViewById(R.id.lblUltimoPeso);
        txtFechaUltimoPeso= (TextView) findViewById(R.id.txtFechaUltimoPeso);
        txtValorUltimoPeso= (TextView) findViewById(R.id.txtValorUltimoPeso);
        lblUnidadUltimoPeso=(TextView)findViewById(R.id.lblUnidadUltimoPeso);
        /** Edit Field */
        txtPeso= (EditText) findViewById(R.id.txtPeso);
        /** Coloco evento de escucha para seleccionar el texto */

        txtPeso.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Shows the soft keyboard when the field gains focus and hides it when focus leaves.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    imm.showSoftInput(v, 0);
                } else {
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                }
            }
        });
        // Selecting all the text on a tap means typing replaces the old weight instead of adding
        // to it.
        txtPeso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, 0);
                txtPeso.selectAll();
                txtPeso.setSelected(true);
            }
        });
        lblUnidadPeso= (TextView) findViewById(R.id.lblUnidadPeso);
        /** Edit Field */
        txtFechaPeso= (EditText) findViewById(R.id.txtFechaPeso);
        txtFechaPeso.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view)  {
                // The flag is cleared before the picker opens, so repeated taps do not stack
                // several dialogs. It is set back when the picker closes, with or without a date.
                if (bCalendario) {
                    bCalendario = false;
                    Calendar c = Calendar.getInstance();
                    c.setTime(Utilidades.DePantallaToDate(txtFechaPeso.getText().toString()));
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog selector = new DatePickerDialog(
                            view.getContext(),
                            myDateListener,
                            year,
                            month,
                            day
                    );
                    selector.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            bCalendario = true;
                        }
                    });
                    selector.show();
                }
            }
        });
        /** Edit Field */
        txtPesoObjetivo= (EditText) findViewById(R.id.txtPesoObjetivo);
        /** Coloco evento de escucha para seleccionar el texto */
        txtPesoObjetivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, 0);
                txtPesoObjetivo.selectAll();
            }
        });

        txtPesoObjetivo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    imm.showSoftInput(v, 0);
                } else {
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                }
            }
        });

        lblUnidadPesoObjetivo= (TextView) findViewById(R.id.lblUnidaPesoObjetivo);
        /** Image Grabar Historico Peso*/
        imageGrabarPeso= (ImageView) findViewById(R.id.imageGrabarPeso);
        imageGrabarPeso.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                grabarHistoricoPeso();
            }
        });
        /** Image Grabar Peso Objetivo*/
        imageGrabarPesoObjetivo= (ImageView) findViewById(R.id.imageGrabarPesoObjetivo);
        imageGrabarPesoObjetivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabarPesoObjetivoEnUsuario();
            }
        });
    }

    /**
     * Escribe la fecha elegida en formato dd-MM-yyyy y recarga los datos
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view,
                              int year, int month, int day) {
            // DatePicker months run from 0 to 11, so the month is shifted by one for display. Day
            // 5 and month index 0 produce "05-01-" followed by the year. Day and month are padded
            // to two digits so Utilidades can parse the text back.
            int mesReal = month;
            mesReal++;
            txtFechaPeso.setText(  new StringBuilder()
                            .append(day < 10 ? "0" + day : day)
                            .append("-")
                            .append(mesReal < 10 ? "0" + mesReal : mesReal)
                            .append("-")
                            .append(year)
                            .toString()
            );
         cargarDatos();
            bCalendario=true;
        }
    };

    /**
     * Consulto los datos de Historico Peso a partir de los filtros
     */
    private void cargarDatos() {
        // An empty date field skips the lookup entirely. If the lookup throws, the previous pojo
        // is kept and shown again.
        String strFechaPeso=txtFechaPeso.getText().toString();
        if (strFechaPeso.length()!=0) {
            try {
                miPesoPojo = ServicioHistoricoPeso.consultarDatosPeso(this,Utilidades.StringToSmallDate(strFechaPeso), paramIdUsuario);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.actualizarCamposLayoutConPojo(miPesoPojo);
        }
    }

    /**
     * Configura los campos del Layout segun el modo
     */
    public void habilitarCamposPrincipalesLayout(int iModo){
        /** Por defecto deshabilito el modo Edición */
        boolean bHabilitado=false;
        // Only insert (1) and update (3) make the fields editable. Mode 2, and any other value,
        // leaves them disabled.
        if ((iModo==ConstantesDietetic.MODO_CREATE) || (iModo==ConstantesDietetic.MODO_UPDATE)) {
            /** Habilito modo edición solo para Modo Insercion y Actualización */
            bHabilitado = true;
        }
        /** Edit Field */
        txtPeso.setActivated(false);
        txtPeso.setEnabled(bHabilitado);
        /** Edit Field */
        txtFechaPeso.setActivated(bHabilitado);
        txtFechaPeso.setEnabled(bHabilitado);
        /** Edit Field */
        txtPesoObjetivo.setActivated(bHabilitado);
        txtPesoObjetivo.setEnabled(bHabilitado);
    }
    /**
     * Convierto los campos del Layout a los datos de tipo MiPesoPojo
     */
    private    MiPesoPojo   actualizarPojoConCamposLayout()
    {
        // The current pojo is changed in place, not copied. After this call miPesoPojo already
        // holds the screen values, even if the save that follows fails.
        MiPesoPojo pojo=new MiPesoPojo();
        if (miPesoPojo!=null){
            pojo =miPesoPojo;
        }
        /** Valor de la caja de texto */
        pojo.setIdUsuario(this.paramIdUsuario);
        /** Peso */
        pojo.setPeso(Double.parseDouble("" + txtPeso.getText().toString()));
        /** Fecha Peso */
        Date fechaPeso = Utilidades.DePantallaToDate(txtFechaPeso.getText().toString());
        // Double.parseDouble on empty or non-numeric text throws NumberFormatException. The save
        // methods catch it and show it in their error dialog.
        pojo.setFechaPeso(fechaPeso);
        /** Peso Objetivo */
        pojo.setPesoObjetivo(Double.parseDouble("" + txtPesoObjetivo.getText().toString()));
        /** Devuelvo el pojo para aplicar la actualización */
        return (pojo);
    }
    /**
     * Convierto los datos de tipo MiPesoPojo a los campos del Layout
     */
    private void    actualizarCamposLayoutConPojo(MiPesoPojo   pojo){
         // A null pojo changes nothing. A null field leaves that widget's current text as it is,
         // so a value from a previously shown date can stay on screen.
         if (pojo!=null){
             if (pojo.getFechaUltimoPeso()!=null){
                 this.txtFechaUltimoPeso.setText(Utilidades.DateToSmallString(pojo.getFechaUltimoPeso()));
             }
             if (pojo.getUltimoPeso()!=null){
                 this.txtValorUltimoPeso.setText(pojo.getUltimoPeso()+"");
             }
             if (pojo.getPeso()!=null){
                 this.txtPeso.setText(pojo.getPeso()+"");
             }
             if (pojo.getAbreviaturaUnidadPeso()!=null){
                 this.lblUnidadPeso.setText(pojo.getAbreviaturaUnidadPeso()+"");
                 this.lblUnidadPesoObjetivo.setText(pojo.getAbreviaturaUnidadPeso()+"");
                 this.lblUnidadUltimoPeso.setText(pojo.getAbreviaturaUnidadPeso()+"");
             }
             if (pojo.getFechaPeso()!=null){
                 this.txtFechaPeso.setText(Utilidades.DateToSmallString(pojo.getFechaPeso()));
             }
             if (pojo.getPesoObjetivo()!=null){
                 this.txtPesoObjetivo.setText(pojo.getPesoObjetivo()+"");
             }

         }
    }
    /**
     * Selector en los items de los menus
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            /** Toolbar_atras_borrar_modificar*/
            case R.id.action_edit:
                this.editarDatos();
                break;
            case R.id.action_delete:
                this.eliminarDatos();
                break;
            /** Toolbar_cancelar_confirmar */
            case R.drawable.ic_keyboard_backspace:
                this.cancelarCambios();
                break;
            // With the cancel/confirm toolbar the home arrow discards the edits. With any other
            // toolbar it closes the screen.
            case android.R.id.home:
                if (("toolbar_cancelar_confirmar.xml").equals(toolbarTipo)) {
                    this.cancelarCambios();
                } else {
                    finish();
                }
                break;
            case R.drawable.ic_action_cancel:
                this.cancelarCambios();
                break;
            case R.id.action_done:
                /** Marcamos grabar pero manteniendo la actividad */
                this.grabarHistoricoPeso();
                break;
            case R.id.action_ok:
                /** Marcamos grabar y no mantenemos la actividad */
                if (this.grabarHistoricoPeso()) {
                    this.setResult(RESULT_OK);
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * onclick protected to execute all actions in the toolbar
     * Opcion de Usuario de cancelar
     */
    private void cancelarCambios() {
        Log.d(TAG_LOG,"cancelarCambios");
        Toast.makeText(this, "Cancelando Cambios usuario...", Toast.LENGTH_SHORT).show();
        /** Pongo en Modo Lectura */
        this.habilitarModoRead();
        /** Restauro los datos de pantalla */
        this.actualizarCamposLayoutConPojo(miPesoPojo);
    }

   /**
     * onclick protected to execute all actions in the toolbar
    * Opcion de Usuario de Delete
     */
    private void eliminarDatos(){
    }
    /**
     * onclick protected to execute all actions in the toolbar
    * Opcion de Usuario de editar
     */
    private void editarDatos() {
        Log.d(TAG_LOG,"editarDatos");
        Toast.makeText(this, "Editando usuario...", Toast.LENGTH_SHORT).show();
        habilitarModoUpdate();
    }

    /**
     * Grabar MiPeso
     */
    private boolean grabarHistoricoPeso(){
        /** Existe algun pojo en modificacion*/
        boolean  bRetorno=true;
        /** Marco la excepcion para mostrar o no el mensaje de aviso*/
        boolean  bMostrarError=false;
        /** Validaciones de Integridad Referencial y Campos Obligatorios y longitud */
        String strMensajeError = this.validarDatosObligatorios();
        // Validation runs before the try block and may return a message. An empty message means
        // the data passed validation.
        try{
            /** Si llego sin mensaje de aviso por errores de integridad, campos, etc. */
            if ("".equals(strMensajeError)) {
                /** Actualizo el pojo con los datos de pantalla */
                miPesoPojo=this.actualizarPojoConCamposLayout();
                // The pojo returned by the service replaces the local one, so the fields show what
                // was actually stored.
                miPesoPojo =ServicioHistoricoPeso.grabarHistoricoPeso(this,miPesoPojo);
                /** Actualizo los datos en los campos de pantalla */
                this.actualizarCamposLayoutConPojo(miPesoPojo);
                Toast.makeText(this, getString(R.string.grabacion_correcta), Toast.LENGTH_SHORT).show();
                /** Pongo en Modo Lectura */
                this.habilitarModoRead();
            }else{
                bRetorno=false;
                Toast.makeText(this, strMensajeError, Toast.LENGTH_LONG).show();
            }
        }catch(Exception e){
            /** Han saltado error de acceso a datos y lo muestro*/
            bMostrarError=true;
            UtilidadesAndroid.DialogoError(this, UtilidadesAndroid.obtenerDescripcionError(this, e.getMessage()));
        }
        // Returns false when something threw, parsing included, or when validation gave a message.
        return (bMostrarError)?false:bRetorno;
    }

    /**
     * Grabar el peso objetivo en el usuario
     */
    private boolean grabarPesoObjetivoEnUsuario(){
        /** Existe algun pojo en modificacion*/
        boolean  bRetorno=true;
        /** Marco la excepcion para mostrar o no el mensaje de aviso*/
        boolean  bMostrarError=false;
        /** Validaciones de Integridad Referencial y Campos Obligatorios y longitud */
        String strMensajeError = this.validarDatosObligatorios();
        try{
            /** Si llego sin mensaje de aviso por errores de integridad, campos, etc. */
            if ("".equals(strMensajeError)) {
                /** Actualizo el pojo con los datos de pantalla */
                miPesoPojo=this.actualizarPojoConCamposLayout();
                // Goes through the same validation and field copy as the weight history save, so
                // the daily weight field must also pass validation before the target weight can be
                // stored.
                miPesoPojo =ServicioHistoricoPeso.grabarPesoObjetivoEnUsuario(this, miPesoPojo);
                /** Actualizo los datos en los campos de pantalla */
                this.actualizarCamposLayoutConPojo(miPesoPojo);
                Toast.makeText(this, getString(R.string.grabacion_correcta), Toast.LENGTH_SHORT).show();
                /** Pongo en Modo Lectura */
                this.habilitarModoRead();
            }else{
                Toast.makeText(this, strMensajeError, Toast.LENGTH_LONG).show();
            }
        }catch(Exception e){
            /** Han saltado error de acceso a datos y lo muestro*/
            bMostrarError=true;
            UtilidadesAndroid.DialogoError(this, UtilidadesAndroid.obtenerDescripcionError(this, e.getMessage()));
        }
        return (bMostrarError)?false:bRetorno;
    }

    /**
     * Grabar el peso en el usuario
     */
    private boolean grabarPesoEnUsuario(){
        /** Existe algun pojo en modificacion*/
        boolean  bRetorno=true;
        /** Marco la excepcion para mostrar o no el mensaje de aviso*/
        boolean  bMostrarError=false;
        /** Validaciones de Integridad Referencial y Campos Obligatorios y longitud */
        String strMensajeError = this.validarDatosObligatorios();
        try{
            /** Si llego sin mensaje de aviso por errores de integridad, campos, etc. */
            if ("".equals(strMensajeError)) {
                /** Actualizo el pojo con los datos de pantalla */
                miPesoPojo=this.actualizarPojoConCamposLayout();
                miPesoPojo =ServicioHistoricoPeso.grabarPesoEnUsuario(this, miPesoPojo);
                /** Actualizo los datos en los campos de pantalla */
                this.actualizarCamposLayoutConPojo(miPesoPojo);
                Toast.makeText(this, getString(R.string.grabacion_correcta), Toast.LENGTH_SHORT).show();
                /** Pongo en Modo Lectura */
                this.habilitarModoRead();
            }else{
                Toast.makeText(this, strMensajeError, Toast.LENGTH_LONG).show();
            }
        }catch(Exception e){
            /** Han saltado error de acceso a datos y lo muestro*/
            bMostrarError=true;
            UtilidadesAndroid.DialogoError(this, UtilidadesAndroid.obtenerDescripcionError(this, e.getMessage()));
        }
        return (bMostrarError)?false:bRetorno;
    }

    /**
     * Preparamos la actividad en Modo Actualizacion
     */
    public void habilitarModoUpdate(){
        /** Seleccionamos el toolbar una vez conocida la capacidad en funcion del modo */
        this.paramModo=ConstantesDietetic.MODO_UPDATE;
        // Update mode passes true for modify, so a non-zero user id gets the cancel/confirm
        // toolbar.
        this.toolbarTipo = toolbarEnModoInicialSegunModo(paramModo,this.toolbar,paramIdUsuario,true,false);
        this.habilitarCamposPrincipalesLayout(paramModo);
    }

    /**
     * Pasar a modo Read si no se ha empezado en el modo de Edit
     */
    public void habilitarModoRead(){
        /** si entra en modo Edicion se pasaria a Read*/
        if (this.bEntrarEnLectura) {
            /** Seleccionamos el toolbar una vez conocida la capacidad en funcion del modo */
            this.paramModo = ConstantesDietetic.MODO_READ;
            // Read mode with the modify flag set gives the back/modify toolbar for a non-zero user
            // id.
            this.toolbarTipo = toolbarEnModoInicialSegunModo(paramModo, this.toolbar, paramIdUsuario, true, false);
            this.habilitarCamposPrincipalesLayout(paramModo);
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d(TAG_LOG, "onCreateOptionsMenu");
        // The menu is chosen from the toolbarTipo strings, so they must match the names returned
        // by toolbarEnModoInicialSegunModo exactly. An unknown value inflates no menu.
        if (("toolbar_cancelar_confirmar.xml").equals(toolbarTipo)) {
            getMenuInflater().inflate(R.menu.toolbar_cancelar_confirmar, menu);
        }
        if (("toolbar_atras_borrar_modificar.xml").equals(toolbarTipo)) {
            getMenuInflater().inflate(R.menu.toolbar_atras_borrar_modificar, menu);
        }
        if (("toolbar_atras_modificar.xml").equals(toolbarTipo)) {
            getMenuInflater().inflate(R.menu.toolbar_atras_modificar, menu);
        }
        if (("toolbar_atras_borrar.xml").equals(toolbarTipo)) {
            getMenuInflater().inflate(R.menu.toolbar_atras_borrar, menu);
        }
        if (("toolbar_atras.xml").equals(toolbarTipo)) {
            getMenuInflater().inflate(R.menu.toolbar_atras, menu);
        }
        return true;
    }
    /**
     * Devuelve el tipo de Toolbar en funcion del modo y las propiedades de la clase
     */
    public String toolbarEnModoInicialSegunModo(int nuevoModo, Toolbar toolbar, int id, boolean bSePuedeModificar, boolean bSePuedeEliminar) {
        /** Inicializo la condicion de retorno por defecto   */
        String toolbarTipo = "toolbar_cancelar_confirmar.xml";
        /** Condicion de una flecha como ayuda */
        boolean botonHome = true;
        /** Inicializamos la toolbar como la barra principal */
        setSupportActionBar(toolbar);
        // Each call installs the toolbar again as the action bar before its home icon is
        // configured.
        ActionBar ab = getSupportActionBar();
        // A user id of 0 always gets the cancel/confirm toolbar with the backspace icon, whatever
        // the mode or flags.
        if (id == 0) {
            toolbarTipo = "toolbar_cancelar_confirmar.xml";
            /** Cargar un icono especifico o por defecto */
            if (ab != null) {
                /** Muestro la flecha de ayuda como dibujo propio drawable  */
                ab.setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace);
                ab.setDisplayHomeAsUpEnabled(true);
                // Clearing botonHome stops the default icon further down from overwriting the icon
                // just set.
                botonHome = false;
            }
        } else if (bSePuedeModificar) {
            /** Se puede modificar y eliminar */
            if (bSePuedeEliminar) {
                /** Si no es modo Edicion */
                if (nuevoModo == ConstantesDietetic.MODO_READ) {
                    /** Modo Seleccion  */
                    toolbarTipo = "toolbar_atras_borrar_modificar.xml";
                } else {
                    toolbarTipo = "toolbar_cancelar_confirmar.xml";
                    /** Cargar un icono especifico o por defecto */
                    if (ab != null) {
                        /** Muestro la flecha de ayuda como dibujo propio drawable  */
                        ab.setHomeAsUpIndicator(R.drawable.ic_action_cancel);
                        ab.setDisplayHomeAsUpEnabled(true);
                        botonHome = false;
                    }
                }
            } else {
                /** Modo Seleccion o edicion */
                if (nuevoModo == ConstantesDietetic.MODO_READ) {
                    /** Modo Seleccion  */
                    toolbarTipo = "toolbar_atras_modificar.xml";
                } else {
                    /** Modo Edicion */
                    toolbarTipo = "toolbar_cancelar_confirmar.xml";
                }
            }
        } else {
            /** Modo Seleccion o edicion */
            if (bSePuedeEliminar) {
                /** Solo se puede eliminar */
                toolbarTipo = "toolbar_atras_borrar.xml";
            } else {
                toolbarTipo = "toolbar_atras.xml";
            }
        }
        /** Cargar un icono especifico o por defecto */
        if ((botonHome) && (ab != null)) {
            /** Muestro la flecha de ayuda como dibujo propio drawable  */
            ab.setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace);
            // The default backspace icon is applied only when no branch above has set its own
            // icon.
            ab.setDisplayHomeAsUpEnabled(true);
        }
        /** Devuelvo el tipo de toolbar calculado segun los parametros de entrada */
        return toolbarTipo;
    }
    /**
     * Validaciones Obligatorias para poder grabar un registro
     */
    public String validarDatosObligatorios() {
        // Returns "" when the data is valid, otherwise the message for the first problem found,
        // and moves focus to that field. An empty date field returns "" without running any check.
        String strMensajeErrorValidacion = "";
        // The checks are nested, so only one message can be produced per call.
        if (!"".equals(txtFechaPeso.getText().toString())) {
            if ((!"".equals(txtPeso.getText().toString())) && (txtPeso.getText().length() != 0)) {
                if (("".equals(txtPeso.getText().toString())) && (txtPeso.getText().length() <= 0)) {
                    if ("".equals(txtPesoObjetivo.getText().toString()) || txtPesoObjetivo.getText().length() == 0) {
                        strMensajeErrorValidacion = getString(R.string.error_campos_obligatorio_pesoObjetivo);
                        txtPesoObjetivo.requestFocus();
                    }
                } else {
                    /** Comprobar que la fecha Peso no es posterior a hoy */
                    java.util.Date fechaPeso = Utilidades.DePantallaToDate(txtFechaPeso.getText().toString());
                    java.util.Date hoy = new java.util.Date();
                    // A weight date later than the current moment is rejected. A date earlier
                    // today passes.
                    if (hoy.before(fechaPeso)) {
                        strMensajeErrorValidacion = getString(R.string.error_fecha_posterior_a_hoy);
                        txtFechaPeso.requestFocus();
                    }
                }
            } else {
                strMensajeErrorValidacion = getString(R.string.error_campos_obligatorio_peso);
                txtPeso.requestFocus();
            }
        }
        Toast.makeText(this, strMensajeErrorValidacion, Toast.LENGTH_SHORT).show();
        return strMensajeErrorValidacion;
    }

}
