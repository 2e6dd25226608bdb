/*
 * Shows one food item (alimento) with its owner, name, description, sharing/deleted/predefined
 * flags, rating and four nutrient amounts, and lets the user create, view, edit, save or delete it
 * from the toolbar. onCreate reads the food id, user id and menu-origin flag from the launching
 * intent, loads the DTO through ServicioAlimento, derives the permission flags, and picks create
 * mode for the new-id sentinel or read mode for any other id. The current mode, held in paramModo,
 * drives habilitarCamposLayout, which decides the widgets that accept input, and
 * toolbarEnModoInicialSegunModo, whose returned menu-file name is kept in toolbarTipo and later
 * read by onCreateOptionsMenu and onOptionsItemSelected. Saving validates the widgets, builds a
 * fresh DTO from them, stores it through the service, refills the widgets from the returned DTO
 * and goes back to read mode; the result sent to the caller tells it whether to reload its list.
 */
package com.miretix.dietetic.vista.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.miretix.dietetic.R;
import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.dtos.AlimentoDto;
import com.miretix.dietetic.negocio.dtos.AlimentoNutrienteDto;
import com.miretix.dietetic.vista.servicios.ServicioAlimento;

/**
 * State lives in the bound widgets and the flags below; alimentoDto holds the last loaded or saved
 * values, which cancelarCambios uses to restore the widgets.
 */
public class AlimentoDetalleActivity extends AppCompatActivity {

    /**
     * Extra key for the food id; it is read in onCreate and also written into the result intent on
     * the home button, so the caller can use the same constant on both sides.
     */
    public static final String PARAM_ID_ALIMENTO = "id";
    /**
     * Extra key for the current user id; when it is missing onCreate falls back to user 1.
     */
    public static final String PARAM_ID_USUARIO = "idUsuario";
    /**
     * Extra key for the flag that, together with bSeHaGrabadoAlgunaVez, decides whether the home
     * button returns RESULT_OK with data.
     */
    public static final String PARAM_PULSADO_DESDE_MENU = "pulsado_desde_menu";
    // -- Modos en los que se puede utilizar el alta detalle: 1 = alta, 2 = lectura, 3 = modificación

    private static final String TAG_LOG = AlimentoDetalleActivity.class.getSimpleName();
    private Toolbar toolbar;
    private EditText txtIdAlimento;
    private EditText txtIdUsuarioPropietario;
    private EditText txtNombre;
    private EditText txtDescripcion;
    private AppCompatRatingBar rating;
    private CheckBox chkIndCompartido;
    private CheckBox chkIndEliminado;
    private CheckBox chkIndPredefinido;
    private EditText txtProteinas;
    private EditText txtHidratos;
    private EditText txtGrasas;
    private EditText txtEnergia;
    /**
     * Only gates the extra toast shown in editarDatos.
     */
    private boolean bDebug = false;
    /**
     * Starts as the intent id and is overwritten with the stored id after each successful save, so
     * a newly created item reports its real id back to the caller.
     */
    private int paramId;
    private int paramIdUsuario;
    /**
     * One of MODO_CREATE, MODO_READ or MODO_UPDATE; changed only by onCreate, habilitarModoUpdate
     * and habilitarModoRead.
     */
    private int paramModo;
    private boolean paramPulsadoDesdeMenu;
    /**
     * Last DTO returned by the service (load, save or delete); grabarDatos builds a separate DTO,
     * so this one keeps the stored values until a save succeeds.
     */
    private AlimentoDto alimentoDto;
    /**
     * Menu file name chosen by toolbarEnModoInicialSegunModo and compared as a literal string in
     * onCreateOptionsMenu and in the home-button handling.
     */
    private String toolbarTipo;
    /**
     * These four permission flags are computed once in onCreate from the loaded DTO and are not
     * recomputed after a save or a delete.
     */
    boolean bSePuedeModificar = false;
    boolean bSePuedeEliminar = false;
    boolean bSePuedeReactivar = false;
    boolean bSePuedeModificarPredefinido = false;
    /**
     * Set after the first successful save; combined with paramPulsadoDesdeMenu it makes the home
     * button return RESULT_OK so the list can reload.
     */
    boolean bSeHaGrabadoAlgunaVez = false;
    /**
     * Result of the last duplicate-name check, set when the name field loses focus and rechecked
     * in validarDatosObligatorios.
     */
    boolean bNombreDuplicado = false;

    // -------------------------------------------------------------------------
    // onCreate
    // -------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d( TAG_LOG, "onCreate" );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alimento);

        // Widgets must be bound before anything below, since vaciarCampos, habilitarCamposLayout
        // and actualizarCamposLayoutConDto dereference these fields.
        mapearCamposLayout();
        // <editor-fold defaultstate="collapsed" desc="Recuperar parámetros del intent">
        try {
            // getExtras() returns null when the intent carries no extras; the catch turns that
            // into the new-item sentinel, so launching with no extras opens create mode.
            paramId = getIntent().getExtras().getInt( PARAM_ID_ALIMENTO, ConstantesDietetic.ID_NUEVO );
        }
        catch( Exception e ) {
            paramId = ConstantesDietetic.ID_NUEVO;
        }
        // -- Traer el id de usuario como parámetro
        try {
            // Same fallback as above: no extras means user 1.
            paramIdUsuario = getIntent().getExtras().getInt( PARAM_ID_USUARIO, 1 );
        }
        catch( Exception e ) {
            paramIdUsuario = 1;
        }

        try {
            // Without extras the screen behaves as not opened from the menu, so the home button
            // never returns RESULT_OK.
            paramPulsadoDesdeMenu = getIntent().getExtras().getBoolean( PARAM_PULSADO_DESDE_MENU, false );
        } catch( Exception e ) {
            paramPulsadoDesdeMenu = false;
        }
        // </editor-fold>

        // -- Cargar Dto
        try {
            // On failure only a toast is shown; alimentoDto keeps its previous value and the
            // screen still opens with whatever vaciarCampos wrote.
            alimentoDto = ServicioAlimento.consultarAlimento( this, paramId );
        } catch( Exception e ) {
            Toast.makeText( this,
                    UtilidadesAndroid.obtenerDescripcionError( this, e.getMessage() ),
                    Toast.LENGTH_LONG ).show();
        }
        // The service decides each permission from the loaded DTO; the flags then feed both the
        // toolbar choice and habilitarCamposLayout.
        bSePuedeModificar = ServicioAlimento.sePuedeModificar( alimentoDto );
        bSePuedeEliminar = ServicioAlimento.sePuedeEliminar( alimentoDto );
        bSePuedeReactivar = ServicioAlimento.sePuedeReactivar( alimentoDto );
        bSePuedeModificarPredefinido = ServicioAlimento.sePuedeModificarPredefinido( alimentoDto );
        // -- se podría cambiar el modo según los campos que tenga el Dto
        if (paramId==ConstantesDietetic.ID_NUEVO) {
            // The mode depends only on the id: the new-id sentinel means create, any other id
            // opens read-only until the user taps edit.
            paramModo = ConstantesDietetic.MODO_CREATE;
        }
        else {
            paramModo = ConstantesDietetic.MODO_READ;
        }

        // Resets every widget first; in create mode the id becomes "0" and the owner the current
        // user, so the integer parsing done on save has values to read even before a DTO fills
        // them.
        vaciarCampos(paramModo);

        // <editor-fold defaultstate="collapsed" desc="activar la barra de herramientas">
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // -- El modo/tipo de toolbar inicial depende del modo que se indicó por parámetro
        toolbarTipo = toolbarEnModoInicialSegunModo(false, paramModo, toolbar, paramId, bSePuedeModificar, bSePuedeEliminar );
        // </editor-fold>
        habilitarCamposLayout (paramModo);
        // Overwrites the cleared widgets with the loaded values; when the DTO is null the widgets
        // keep the values from vaciarCampos.
        actualizarCamposLayoutConDto (alimentoDto);

    }
    // -------------------------------------------------------------------------

    public void mapearCamposLayout () {
        // <editor-fold defaultstate="collapsed" desc="Mapear campos">
        txtIdAlimento = (EditText) findViewById(R.id.txtIdAlimento);
        txtIdUsuarioPropietario = (EditText) findViewById(R.id.txtIdUsuarioPropietario);
        txtNombre = (EditText) findViewById(R.id.txtNombre);
        // When the name loses focus the service is asked whether another food already uses it; a
        // duplicate shows an info dialog and a toast here, besides the toast and refocus done
        // inside existeNombreConOtroId.
        txtNombre.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    bNombreDuplicado = existeNombreConOtroId();
                    if ( bNombreDuplicado ) {
                        mostrarMensajeNombreDuplicado();
                        Toast.makeText (getBaseContext(),
                                getString( R.string.error_duplicacion_nombre ),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs on both focus gain and loss, so the keyboard is shown when the name field
                // is entered and hidden when it is left.
                ocultarTecladoVirtualEnVista(v, hasFocus);
            }
        });

        txtDescripcion = (EditText) findViewById(R.id.txtDescripcion);
        txtDescripcion.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ocultarTecladoVirtualEnVista (v, hasFocus);
            }
        });

        chkIndCompartido = (CheckBox) findViewById(R.id.chkIndCompartido);
        // Tapping the checkbox hides any keyboard left open by the field that currently has focus.
        chkIndCompartido.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ocultarTecladoVirtual();
            }
        });

        // No listener: its checked state comes from the DTO and from the user only when
        // reactivation is allowed.
        chkIndEliminado = (CheckBox) findViewById(R.id.chkIndEliminado);

        // The rating bar hides the keyboard both on click and on focus changes, like the text
        // fields.
        rating = (AppCompatRatingBar) findViewById(R.id.ratingBar);
        rating.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ocultarTecladoVirtual();
            }
        });
        rating.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ocultarTecladoVirtualEnVista (v, hasFocus);
            }
        });

        chkIndPredefinido = (CheckBox) findViewById(R.id.chkIndPredefinido);

        // Layout order is proteins, carbohydrates, fats, energy, but they map to nutriente3,
        // nutriente1, nutriente2 and nutriente4 in actualizarDtoConCamposLayout.
        txtProteinas = (EditText) findViewById(R.id.txtProteinas);
        txtHidratos = (EditText) findViewById(R.id.txtHidratos);
        txtGrasas = (EditText) findViewById(R.id.txtGrasas);
        txtEnergia = (EditText) findViewById(R.id.txtEnergia);

        txtProteinas.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ocultarTecladoVirtualEnVista (v, hasFocus);
            }
        });
        txtHidratos.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ocultarTecladoVirtualEnVista (v, hasFocus);
            }
        });
        txtGrasas.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ocultarTecladoVirtualEnVista (v, hasFocus);
            }
        });
        txtEnergia.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ocultarTecladoVirtualEnVista (v, hasFocus);
            }
        });
        // </editor-fold>
    }

    /**
     * Shows the same duplicate-name text used by the toasts, but in a dialog the user must
     * dismiss.
     */
    public void mostrarMensajeNombreDuplicado () {
        UtilidadesAndroid.DialogoInfo( this,
                getResources().getString( R.string.error_duplicacion_nombre ) );
    }

    /**
     * Despite its name it shows the soft keyboard for v when v gains focus (flag 0) and hides it
     * through v's window token when v loses focus.
     */
    public void ocultarTecladoVirtualEnVista(View v, boolean hasFocus) {
        InputMethodManager imm = ( InputMethodManager )getSystemService( Context.INPUT_METHOD_SERVICE);
        if( hasFocus ) {
            imm.showSoftInput( v, 0 );
        }
        else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Asks the service whether another food with the typed name exists for paramIdUsuario,
     * excluding the id shown in txtIdAlimento. An empty or non-numeric id text makes parseInt
     * throw; the catch then leaves the result false, so the check reports no duplicate.
     */
    public boolean existeNombreConOtroId () {
        // Local variable shadowing the field; the field only changes when a caller assigns the
        // return value.
        boolean bNombreDuplicado = false;
        try {
            bNombreDuplicado = ServicioAlimento.existeNombreConOtroId(
                    this, txtNombre.getText().toString(),
                    paramIdUsuario, Integer.parseInt(txtIdAlimento.getText().toString()) );
            if ( bNombreDuplicado ){
                // Moving focus back to the name keeps the user on the field that needs changing.
                txtDescripcion.clearFocus();
                txtNombre.requestFocus();
                getCurrentFocus();
                Toast.makeText (getBaseContext(),
                        getString( R.string.error_duplicacion_nombre ),
                        Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e ) {
            // Any failure, from parsing or from the service, is only printed and counts as "not
            // duplicate".
            e.printStackTrace();
        }
        return bNombreDuplicado;
    }

    public void habilitarCamposLayout (int iModo) {
        // Input is allowed only in create and update modes; read mode locks every editable widget.
        boolean bHabilitado = false;
        if ( iModo == ConstantesDietetic.MODO_CREATE || iModo == ConstantesDietetic.MODO_UPDATE ){
            bHabilitado = true;
        }

        // Id and owner are never editable in any mode; they are filled by code only.
        txtIdAlimento.setEnabled(false);
        txtIdAlimento.setFocusable( false );
        txtIdUsuarioPropietario.setEnabled(false);
        txtIdUsuarioPropietario.setFocusable( false );
        txtNombre.setEnabled(bHabilitado);

        txtDescripcion.setEnabled(bHabilitado);
        // Always enabled; only setClickable follows the mode, so in read mode the box shows its
        // state but ignores taps.
        chkIndCompartido.setEnabled(true);
        chkIndCompartido.setClickable( bHabilitado );

        // When reactivation is allowed the deleted box is shown and editable with the mode;
        // otherwise it is locked, hidden while editing and shown read-only in read mode. INVISIBLE
        // keeps its space in the layout.
        if ( bSePuedeReactivar ) {
            chkIndEliminado.setEnabled(bHabilitado);
            chkIndEliminado.setClickable( bHabilitado );
            chkIndEliminado.setFocusable( bHabilitado );
            chkIndEliminado.setVisibility( View.VISIBLE );
        } else {
            chkIndEliminado.setEnabled(false);
            chkIndEliminado.setClickable( false );
            chkIndEliminado.setFocusable( false );
            if (bHabilitado) {
                chkIndEliminado.setVisibility(View.INVISIBLE);
            } else {
                chkIndEliminado.setVisibility(View.VISIBLE);
            }
        }

        rating.setEnabled(bHabilitado);
        rating.setFocusable( bHabilitado );

        // Same scheme as the deleted box, driven by the predefined-modification permission.
        if ( bSePuedeModificarPredefinido ) {
            chkIndPredefinido.setEnabled( bHabilitado );
            chkIndPredefinido.setClickable( bHabilitado );
            chkIndPredefinido.setFocusable( bHabilitado );
            chkIndPredefinido.setVisibility( View.VISIBLE );
        }
        else {
            chkIndPredefinido.setEnabled( false );
            chkIndPredefinido.setClickable( false );
            chkIndPredefinido.setFocusable( false );
            // -- Mostrarlo sólo para leer
            if ( bHabilitado ) {
                chkIndPredefinido.setVisibility( View.INVISIBLE );
            } else {
                chkIndPredefinido.setVisibility( View.VISIBLE );
            }
        }

        // Nutrient fields follow the mode directly, with no permission check of their own.
        txtHidratos.setEnabled(bHabilitado);
        txtGrasas.setEnabled(bHabilitado);
        txtProteinas.setEnabled(bHabilitado);
        txtEnergia.setEnabled(bHabilitado);

    }
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    private AlimentoDto actualizarDtoConCamposLayout () {
        // A fresh DTO is filled from the widgets and only inherits the nutrient map from the held
        // DTO.
        AlimentoDto dto = new AlimentoDto();
        if (alimentoDto!=null) {
            // A new dto, so the held one keeps the stored values until the save succeeds
            dto.setHashNutrientesAlimentoDto(this.alimentoDto.getHashNutrientesAlimentoDto());
        }

        // The "" + prefix does not protect against an empty field: empty or non-numeric text makes
        // parseInt throw, which grabarDatos catches and shows as an error.
        // validarDatosObligatorios fills an empty id with "0" and an empty owner with
        // paramIdUsuario beforehand.
        dto.set_id( Integer.parseInt("" + txtIdAlimento.getText().toString()));
        // The same id goes into both _id and idAlimento.
        dto.setIdAlimento( Integer.parseInt("" + txtIdAlimento.getText().toString()) );
        dto.setIdUsuarioPropietario(Integer.parseInt(txtIdUsuarioPropietario.getText().toString()));
        dto.setNombre("" + txtNombre.getText().toString());
        dto.setDescripcion( "" + txtDescripcion.getText().toString() );
        dto.setIndCompartido( chkIndCompartido.isChecked() );
        dto.setIndEliminado( chkIndEliminado.isChecked() );
        // -- Quitar casteos al actualizar el dto al modelo de negocio
        dto.setRating(Float.parseFloat(String.valueOf(rating.getRating())));
        dto.setIndPredefinido( chkIndPredefinido.isChecked() );
        // Mapping: nutriente1 = carbohydrates, 2 = fats, 3 = proteins, 4 = energy; this must agree
        // with the CTE_ keys read back in actualizarCamposLayoutConDto, and empty text makes
        // parseDouble throw.
        dto.setNutriente1(Double.parseDouble("" + txtHidratos.getText().toString()));
        dto.setNutriente2(Double.parseDouble("" + txtGrasas.getText().toString()));
        dto.setNutriente3(Double.parseDouble("" + txtProteinas.getText().toString()));
        dto.setNutriente4(Double.parseDouble("" + txtEnergia.getText().toString()));
        return dto;
    }

    private void actualizarCamposLayoutConDto (AlimentoDto dto) {
        // The held DTO is replaced only when one is already held, so with a null alimentoDto the
        // widgets are filled but the field stays null; when called with alimentoDto itself this is
        // a no-op.
        if (alimentoDto!=null) {
            this.alimentoDto = dto;
        }
        if (dto!=null) {
            // -- Quitar casteos al actualizar el modelo de negocio al layout
            if (dto.getIdAlimento() != null) {
                // A null id is shown as "0" so later integer parsing still works.
                txtIdAlimento.setText("" + dto.getIdAlimento());
            } else {
                txtIdAlimento.setText("0");
            }
            // <editor-fold defaultstate="collapsed" desc="Nombre">
            if (dto.getNombre() != null) {
                txtNombre.setText(dto.getNombre());
            } else {
                txtNombre.setText("");
            }
            // </editor-fold>
            // <editor-fold defaultstate="collapsed" desc="Descripción">
            if (dto.getDescripcion()!=null) {
                txtDescripcion.setText( dto.getDescripcion() );
            }
            else {
                txtDescripcion.setText( "" );
            }
            // </editor-fold>

            // <editor-fold defaultstate="collapsed" desc="IdUsuarioPropietario">
            if (dto.getIdUsuarioPropietario() != null && dto.getIdUsuarioPropietario() != 0) {
                // A null or 0 owner falls back to the current user, so new items are owned by
                // whoever opened the screen.
                txtIdUsuarioPropietario.setText("" + dto.getIdUsuarioPropietario());
            } else {
                txtIdUsuarioPropietario.setText("" + paramIdUsuario);
            }
            // </editor-fold>

            // <editor-fold defaultstate="collapsed" desc="Compartido">
            if (dto.getIndCompartido()!=null) {
                chkIndCompartido.setChecked( dto.getIndCompartido() );
            }
            else {
                chkIndCompartido.setChecked( false );
            }
            // </editor-fold>

            // <editor-fold defaultstate="collapsed" desc="Eliminado">
            if (dto.getIndEliminado()!=null) {
                // Unlike the other flags, a null deleted flag is shown as checked.
                chkIndEliminado.setChecked( dto.getIndEliminado() );
            }
            else {
                chkIndEliminado.setChecked( true );
            }
            // </editor-fold>

            // <editor-fold defaultstate="collapsed" desc="Rating">
            // -- Quitar casteos al actualizar el modelo de negocio al layout
            if (dto.getRating()!=null && dto.getRating() > 0.0 ) {
                // Null, zero or negative ratings show as 0 stars.
                rating.setRating(dto.getRating() );
            }
            else {
                rating.setRating( 0 );
            }
            // </editor-fold>

            // <editor-fold defaultstate="collapsed" desc="Predefinido">
            if (dto.getIndPredefinido()!=null) {
                chkIndPredefinido.setChecked(dto.getIndPredefinido());
            }
            else {
                chkIndPredefinido.setChecked( false );
            }
            // </editor-fold>

            // <editor-fold defaultstate="collapsed" desc="Nutrientes">
            // -- Actualiza los nutrientes con los 4 que hay en el layout
            if ( dto.getNutriente1() != null ) txtHidratos.setText( "" + dto.getHashNutrientesAlimentoDto()
                    .get( ConstantesDietetic.CTE_HIDRATOS ).getCantidad() );
            else txtHidratos.setText( "" );
            if ( dto.getNutriente2() != null ) txtGrasas.setText( ""+ dto.getHashNutrientesAlimentoDto()
                    .get( ConstantesDietetic.CTE_GRASAS ).getCantidad() );
            else txtGrasas.setText( "" );
            if ( dto.getNutriente3() != null) txtProteinas.setText( "" + dto.getHashNutrientesAlimentoDto()
                    .get( ConstantesDietetic.CTE_PROTEINAS ).getCantidad() );
            else txtProteinas.setText( "" );
            if ( dto.getNutriente4() != null )txtEnergia.setText( "" + dto.getHashNutrientesAlimentoDto()
                    .get( ConstantesDietetic.CTE_ENERGIA ).getCantidad() );
            else txtEnergia.setText( "" );
            // </editor-fold>
        }
    }

    private void vaciarCampos (int paramModo) {
        // The parameter shadows the field. Create mode seeds id "0" and the current user so later
        // parsing succeeds; other modes leave both blank until the DTO fills them.
        if ( paramModo == ConstantesDietetic.MODO_CREATE ) {
            txtIdAlimento.setText("0");
            txtIdUsuarioPropietario.setText("" + paramIdUsuario);
        } else {
            txtIdAlimento.setText("");
            txtIdUsuarioPropietario.setText("");
        }
        txtNombre.setText("");
        txtDescripcion.setText("");
        chkIndCompartido.setChecked( false );
        chkIndEliminado.setChecked( false );
        rating.setRating( 0 );
        chkIndPredefinido.setChecked( false );
        txtHidratos.setText( "" );
        txtGrasas.setText( "" );
        txtProteinas.setText( "" );
        txtEnergia.setText( "" );
    }
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    public String validarDatosObligatorios () {
        // An empty string means everything passed; otherwise it holds the message of the check
        // that failed, and only one field gets focus.
        String strMensajeErrorValidacion = "";

        // Only rechecked when the last focus-loss check found a duplicate; if no duplicate was
        // flagged earlier, none is looked for here.
        if ( bNombreDuplicado ) {
            bNombreDuplicado = existeNombreConOtroId();
            // A message set by one of the checks below replaces this one when that check also
            // fails.
            if ( bNombreDuplicado ) strMensajeErrorValidacion = getString( R.string.error_duplicacion_nombre );
        }

        // When the id field is empty it is set to "0" and none of the checks in the else branch
        // run on this call.
        if ( "".equals( txtIdAlimento.getText().toString() ) ){
            txtIdAlimento.setText( "0" );
        }
        else {
            if( "".equals (txtNombre.getText().toString() ) || txtNombre.getText().length() == 0 ) {
                strMensajeErrorValidacion = getString( R.string.error_campos_obligatorio_nombre );
                txtNombre.requestFocus();
            }
            else {
                // The name must reach ConstantesDietetic.LONGITUD_MINIMA_NOMBRE characters.
                if( !"".equals (txtNombre.getText().toString() ) && txtNombre.getText().length() < ConstantesDietetic.LONGITUD_MINIMA_NOMBRE ) {
                    strMensajeErrorValidacion = getString( R.string.error_campos_nombre_longitud_minima );
                    txtNombre.requestFocus();
                } else {
                    // An empty owner is filled with the current user, and in that case the
                    // remaining checks, including the nutrients, do not run on this call.
                    if( "".equals (txtIdUsuarioPropietario.getText().toString() ) || txtIdUsuarioPropietario.getText().length() == 0 ) {
                        txtIdUsuarioPropietario.setText( "" + paramIdUsuario );
                    } else {
                        if( chkIndCompartido == null ){
                            chkIndCompartido.setChecked (false);
                            chkIndCompartido.requestFocus();
                        }
                        else {
                            if( chkIndEliminado == null ){
                                chkIndEliminado.setChecked (false);
                                chkIndEliminado.requestFocus();
                            }
                            else {
                                if( rating == null ){
                                    assert rating != null;
                                    rating.setRating( 0 );
                                    rating.requestFocus();
                                }
                                else {
                                    if( chkIndPredefinido == null ){
                                        assert chkIndPredefinido != null;
                                        chkIndPredefinido.setChecked (false);
                                        chkIndPredefinido.requestFocus();
                                    }
                                    else {
                                        // Nutrients are checked in the order proteins,
                                        // carbohydrates, fats, energy; the first empty one gets
                                        // focus and its own message.
                                        if( "".equals (txtProteinas.getText().toString() ) || txtProteinas.getText().length() == 0 ) {
                                            strMensajeErrorValidacion = getString( R.string.error_campos_obligatorio_proteinas );
                                            txtProteinas.requestFocus();
                                        } else {
                                            if( "".equals (txtHidratos.getText().toString() ) || txtHidratos.getText().length() == 0 ) {
                                                strMensajeErrorValidacion = getString( R.string.error_campos_obligatorio_hidratos );
                                                txtHidratos.requestFocus();
                                            } else {
                                                if( "".equals (txtGrasas.getText().toString() ) || txtGrasas.getText().length() == 0 ) {
                                                    strMensajeErrorValidacion = getString( R.string.error_campos_obligatorio_grasas );
                                                    txtGrasas.requestFocus();
                                                } else {
                                                    if( "".equals (txtEnergia.getText().toString() ) || txtEnergia.getText().length() == 0 ) {
                                                        strMensajeErrorValidacion = getString( R.string.error_campos_obligatorio_energia );
                                                        txtEnergia.requestFocus();
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        Toast.makeText( this, strMensajeErrorValidacion, Toast.LENGTH_SHORT ).show();
        // Hides the keyboard of whichever field the checks above just focused.
        ocultarTecladoVirtual();
        return strMensajeErrorValidacion;
    }
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    // Opciones de menú acordes al modo
    // -------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // -- Tratar las opciones de menú que están en el toolbar

        switch (item.getItemId()) {
            // <editor-fold defaultstate="collapsed" desc="case android.R.id.home: // Botón atrás">
            case android.R.id.home: // Botón atrás
                // TODO hacer un getString
                if ( "toolbar_cancelar_confirmar.xml".equals(toolbarTipo) ) {
                    // While the cancel/confirm toolbar is showing, home acts as cancel: a new item
                    // closes with RESULT_CANCELED, an existing one returns to read mode with its
                    // stored values.
                    cancelarCambios();
                    if ( alimentoDto.get_id() == ConstantesDietetic.ID_NUEVO ) {
                        setResult( Activity.RESULT_CANCELED );
                        finish();
                    }
                }
                else {
                    // Otherwise home closes the screen, and RESULT_OK with the id and flag is sent
                    // only if something was saved and the screen was opened from the menu.
                    if( bSeHaGrabadoAlgunaVez && paramPulsadoDesdeMenu ) {
                        // -- Indicar que se quiere recargar de nuevo el listado
                        Intent dataDev = new Intent();
                        // paramId holds the id from the last save, so a newly created item reports
                        // its new id.
                        dataDev.putExtra( PARAM_ID_ALIMENTO, paramId );
                        dataDev.putExtra( PARAM_PULSADO_DESDE_MENU, paramPulsadoDesdeMenu );
                        // getParent() is non-null only when this activity is embedded in another
                        // one; the result is then set on that parent.
                        if (getParent() == null) {
                            setResult( Activity.RESULT_OK, dataDev );
                        } else {
                            getParent().setResult( Activity.RESULT_OK, dataDev );
                        }
                    }
                    finish();
                }
                break;
            // </editor-fold>

            // <editor-fold defaultstate="collapsed" desc="case R.drawable.ic_action_cancel: // Botón cancelar">
            // TODO ver porqué no se lanzan estos eventos...
            case R.drawable.ic_action_cancel: // Botón cancelar
                // Closes only for a new item; for an existing item this case leaves the screen
                // open.
                if ( alimentoDto.get_id() == ConstantesDietetic.ID_NUEVO ) {
                    setResult( Activity.RESULT_CANCELED );
                    finish();
                }
                break;
            // </editor-fold>

            // <editor-fold defaultstate="collapsed" desc="case R.drawable.ic_keyboard_backspace: // Botón atrás">
            case R.drawable.ic_keyboard_backspace: // Botón atrás
                // Same behaviour as the cancel case: only a new item closes the screen here.
                if ( alimentoDto.get_id() == ConstantesDietetic.ID_NUEVO ) {
                    setResult( Activity.RESULT_CANCELED );
                    finish();
                }
                break;
            // </editor-fold>

            // <editor-fold defaultstate="collapsed" desc="case R.id.action_delete:  // Borrar/eliminar">
            case R.id.action_delete:  // Borrar/eliminar
                // Deletion first asks for confirmation; the DTO is only touched if the user
                // accepts.
                eliminarDatos();
                break;
            // </editor-fold>

            // <editor-fold defaultstate="collapsed" desc="case R.id.action_edit:  // Modificar">
            case R.id.action_edit:  // Modificar
                // Switches to update mode, which changes both the toolbar and the enabled widgets.
                editarDatos();
                break;
            // </editor-fold>

            // <editor-fold defaultstate="collapsed" desc="case R.id.action_done:  // Confirmar">
            case R.id.action_done:  // Confirmar
                // The screen stays open after the save attempt; the result code only matters if it
                // is closed later without another setResult.
                if ( grabarDatos() ) {
                    setResult( Activity.RESULT_OK );
                } else {
                    setResult( Activity.RESULT_FIRST_USER );
                    item = null;
                }
                break;
            // </editor-fold>
        }

        return super.onOptionsItemSelected(item);
    }

    private void cancelarCambios () {
        // Restoring works because saves build a separate DTO, so alimentoDto still holds the last
        // stored values.
        Log.d( TAG_LOG, "cancelarCambios" );
        Toast.makeText(this, getString(R.string.cancelando_cambios), Toast.LENGTH_SHORT).show();
        // Only existing items are restored; for a new item just the toast is shown and the home
        // handler closes the screen.
        if (alimentoDto.get_id() != ConstantesDietetic.ID_NUEVO) {
            habilitarModoRead();
            actualizarCamposLayoutConDto( alimentoDto );
        }
    }

    /**
     * The dialog's positive button runs eliminarDto; dismissing it leaves everything unchanged.
     */
    private void eliminarDatos() {
        // <editor-fold defaultstate="collapsed" desc="Dialog">
        UtilidadesAndroid.DialogoConfirmar(
                this,
                getResources().getString( R.string.dialog_borrar_alimento ),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        eliminarDto();
                    }
                });
        // </editor-fold>
    }

    public void eliminarDto () {
        try {
            // The service returns the updated DTO, which replaces the held one before the widgets
            // are refreshed from it.
            alimentoDto = ServicioAlimento.eliminarAlimento (this, alimentoDto);
            actualizarCamposLayoutConDto( alimentoDto );
            // When the returned DTO is flagged as deleted an info dialog is shown; otherwise only
            // a short toast.
            if ( alimentoDto.getIndEliminado() != null && alimentoDto.getIndEliminado() ) {
                UtilidadesAndroid.DialogoInfo(
                        this,
                        getResources().getString( R.string.eliminacion_correcta_baja_elimento )
                );
            } else {
                Toast.makeText(this, getString(R.string.eliminacion_correcta), Toast.LENGTH_SHORT).show();
            }
            // After deleting, the screen returns to read mode using the id of the returned DTO.
            habilitarModoRead();
        } catch( Exception e ) {
            // On failure only the error dialog appears; the DTO, widgets and mode stay as they
            // were.
            UtilidadesAndroid.DialogoError(this, getResources().getString(R.string.error_al_eliminar_el_elemento) );
        }
        ocultarTecladoVirtual();
    }

    public void ocultarTecladoVirtual () {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no view has focus there is no window token to pass, so nothing is hidden.
        View vista = getCurrentFocus();
        if (vista != null) {
            imm.hideSoftInputFromWindow(vista.getWindowToken(), 0);
        }
    }
    // -------------------------------------------------------------------------

    private void editarDatos() {
        Log.d( TAG_LOG, "editarDatos" );
        if (bDebug) {Toast.makeText(this, getString(R.string.editando), Toast.LENGTH_SHORT).show();}
        // The toolbar is rebuilt with bVieneDeCancelar false and the fields are unlocked.
        habilitarModoUpdate();
    }

    private boolean grabarDatos() {
        // Returns false when building or storing the DTO throws.
        boolean bResultado = true;
        Log.d( TAG_LOG, "grabarDatos" );
        boolean bMostrarError = false;
        // Validation runs first; it may also rewrite the id and owner fields before they are
        // parsed below.
        String strMensajeError = validarDatosObligatorios();
        if ( "".equals( strMensajeError ) ){
            try {
                // -- Cargar Dto desde los campos del layout
                AlimentoDto dto = actualizarDtoConCamposLayout();

                // The service result replaces the held DTO, so cancelling later restores the
                // values just stored.
                alimentoDto = ServicioAlimento.grabarAlimento( this, dto );
                bSeHaGrabadoAlgunaVez = true;
                // Keeps the stored id so the home button reports it, e.g. a new item saved with id
                // 12 returns 12 instead of the new-id sentinel.
                paramId = alimentoDto.get_id();
                // -- Actualizar el Dto con la actualización del servicio
                actualizarCamposLayoutConDto ( alimentoDto );
                // -- Mostrar el mensaje de registro grabado
                Toast.makeText(this, getString(R.string.grabacion_correcta), Toast.LENGTH_SHORT).show();
                // -- Ahora activar el modo read
                habilitarModoRead();
            } catch( Exception e ) {
                bMostrarError = true;
                // The exception message is turned into user text by obtenerDescripcionError; the
                // screen stays in its editing mode.
                UtilidadesAndroid.DialogoError(this, UtilidadesAndroid.obtenerDescripcionError (this, e.getMessage() ) );
            }
        }
        else
        {
            Toast.makeText( this, strMensajeError, Toast.LENGTH_LONG ).show();
        }
        return bMostrarError ? false : bResultado;
    }

    public void habilitarModoUpdate () {
        // Passing false for bVieneDeCancelar with the DTO's id means a still-new item also gets
        // the cancel/confirm toolbar.
        paramModo = ConstantesDietetic.MODO_UPDATE;
        // -- Habilitar el modo update según tipo de usuario y permisos (ver el método)
        toolbarTipo = toolbarEnModoInicialSegunModo(false, paramModo, toolbar, alimentoDto.get_id(), bSePuedeModificar, bSePuedeEliminar );
        habilitarCamposLayout(paramModo);
    }

    public void habilitarModoRead () {
        // Passing true for bVieneDeCancelar keeps even a new id out of the cancel/confirm toolbar,
        // so read mode always shows a back-style toolbar.
        paramModo = ConstantesDietetic.MODO_READ;
        // -- Habilitar el modo read según tipo de usuario y permisos (ver el método)
        toolbarTipo = toolbarEnModoInicialSegunModo(true, paramModo, toolbar, alimentoDto.get_id(), bSePuedeModificar, bSePuedeEliminar );
        habilitarCamposLayout(paramModo);
    }
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the one menu whose file name matches toolbarTipo; these literals must match
        // those returned by toolbarEnModoInicialSegunModo, and an unmatched value leaves the menu
        // empty.
        Log.d( TAG_LOG, "onCreateOptionsMenu" );
        // -- El modo/tipo de toolbar inicial depende del modo que se indicó por parámetro
        if ( "toolbar_cancelar_confirmar.xml".equals(toolbarTipo) ){
            getMenuInflater().inflate(R.menu.toolbar_cancelar_confirmar, menu);
        }
        if ( "toolbar_atras_borrar_modificar.xml".equals(toolbarTipo) ) {
            getMenuInflater().inflate(R.menu.toolbar_atras_borrar_modificar, menu);
        }
        if ( "toolbar_atras_modificar.xml".equals(toolbarTipo) ) {
            getMenuInflater().inflate(R.menu.toolbar_atras_modificar, menu);
        }
        if ( "toolbar_atras_borrar.xml".equals(toolbarTipo) ) {
            getMenuInflater().inflate(R.menu.toolbar_atras_borrar, menu);
        }
        if ( "toolbar_atras.xml".equals(toolbarTipo) ) {
            getMenuInflater().inflate(R.menu.toolbar_atras, menu);
        }

        return true;
    }

    /**
     * Picks the menu file name from id, mode and permissions and sets the home icon. E.g. an
     * existing item that may be modified but not deleted gets "toolbar_atras_modificar.xml" with
     * the back arrow in read mode and "toolbar_cancelar_confirmar.xml" in update mode.
     */
    public String toolbarEnModoInicialSegunModo (  boolean bVieneDeCancelar, int nuevoModo, Toolbar toolbar, int id, boolean bSePuedeModificar, boolean bSePuedeEliminar ) {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        boolean botonHome = true;
        String toolbarTipo;
        // -- Comprobar el modo
        if ( id == ConstantesDietetic.ID_NUEVO && !bVieneDeCancelar ) {
            toolbarTipo = "toolbar_cancelar_confirmar.xml";
            // -- Redefinir el botón atrás como cancelar
            if ( ab!=null ) {
                ab.setHomeAsUpIndicator(R.drawable.ic_action_cancel);
                ab.setDisplayHomeAsUpEnabled(true);
                botonHome = false;
            }
        }
        else {
            // With both permissions, read mode gets back/delete/modify and update mode gets
            // cancel/confirm with the cancel icon as home.
            if ( bSePuedeModificar ) {
                if ( bSePuedeEliminar ) {
                    if ( nuevoModo == ConstantesDietetic.MODO_READ ) {
                        toolbarTipo = "toolbar_atras_borrar_modificar.xml";
                    }
                    else {
                        toolbarTipo = "toolbar_cancelar_confirmar.xml";
                        // -- Redefinir el botón atrás como cancelar
                        if ( ab!=null ) {
                            ab.setHomeAsUpIndicator(R.drawable.ic_action_cancel);
                            ab.setDisplayHomeAsUpEnabled(true);
                            botonHome = false;
                        }
                    }
                }
                else {
                    // With modify but no delete permission, update mode gets cancel/confirm but
                    // keeps the back arrow as home, since botonHome stays true.
                    if ( nuevoModo == ConstantesDietetic.MODO_READ ) {
                        toolbarTipo = "toolbar_atras_modificar.xml";
                    }
                    else {
                        toolbarTipo = "toolbar_cancelar_confirmar.xml";
                    }
                }
            }
            else {
                // Without modify permission the mode is ignored: the toolbar offers delete if
                // allowed, otherwise only back.
                if ( bSePuedeEliminar ) {
                    toolbarTipo = "toolbar_atras_borrar.xml";
                }
                else {
                    toolbarTipo = "toolbar_atras.xml";
                }
            }
        }

        // Every case that did not set the cancel icon gets the back arrow as home.
        if ( botonHome && ab!=null ) {
            ab.setHomeAsUpIndicator( R.drawable.ic_keyboard_backspace );
            ab.setDisplayHomeAsUpEnabled(true);
        }
        return toolbarTipo;
    }
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        Log.d( TAG_LOG, "onBackPressed" );
        // Hardware back always reports RESULT_CANCELED, unlike the toolbar home button, which can
        // report RESULT_OK after a save.
        setResult( Activity.RESULT_CANCELED );
        super.onBackPressed();
        finish();
    }
    // -------------------------------------------------------------------------

}
