/*
 * Screen for creating, viewing and editing a dish. onCreate reads the intent extras, loads the
 * dish through ServicioPlato, works out once what may be edited, deleted or reactivated, and
 * attaches an ElementosFragment that shares the dish's food list. habilitarModo then picks the
 * toolbar menu, which onCreateOptionsMenu inflates, and enables the fields. The toolbar actions
 * move between read, update and save, and each save or cancel reloads the dish from storage. The
 * fields platoDto, paramModo, toolbarMenu and the permission flags are shared by all these
 * methods.
 */
package com.miretix.dietetic.vista.activitys;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.miretix.dietetic.R;
import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.dtos.PlatoDto;
import com.miretix.dietetic.vista.listeners.OnFragmentInteractionListenerI;
import com.miretix.dietetic.vista.servicios.ServicioPlato;

/**
 * Detalle de un plato: modo 1 alta, 2 lectura, 3 modificación, como AlimentoDetalleActivity.
 * Los alimentos del plato y sus totales se muestran en un ElementosFragment (buscador 1: alimentos)
 * que comparte la lista ListaElementosDto del dto.
 */
public class PlatoDetalleActivity extends AppCompatActivity implements OnFragmentInteractionListenerI {

    /**
     * Extra keys; PARAM_ID_PLATO and PARAM_PULSADO_DESDE_MENU are also written back in the result
     * intent when the screen closes.
     */
    public static final String PARAM_ID_PLATO = "id";
    public static final String PARAM_ID_USUARIO = "idUsuario";
    public static final String PARAM_PULSADO_DESDE_MENU = "pulsado_desde_menu";

    private static final String TAG_LOG = PlatoDetalleActivity.class.getSimpleName();
    private Toolbar toolbar;
    private EditText txtIdPlato;
    private EditText txtIdUsuarioPropietario;
    private EditText txtNombre;
    private EditText txtDescripcion;
    private EditText txtObservaciones;
    private EditText txtElaboradoParaNumPersonas;
    private AppCompatRatingBar rating;
    private CheckBox chkIndCompartido;
    private CheckBox chkIndEliminado;
    private CheckBox chkIndPredefinido;
    private ElementosFragment elementosFragment;
    /**
     * paramId starts as the extra and is replaced by the saved id after each successful save.
     */
    private int paramId;
    private int paramIdUsuario;
    /**
     * Current mode, read by onLongClick to decide whether the context menu opens.
     */
    private int paramModo;
    private boolean paramPulsadoDesdeMenu;
    private PlatoDto platoDto;
    // -- Menú del toolbar según el modo (toolbar_*.xml)
    private int toolbarMenu;
    /**
     * Computed only in onCreate from the first loaded dto; saving or deleting does not recompute
     * them.
     */
    boolean bSePuedeModificar = false;
    boolean bSePuedeEliminar = false;
    boolean bSePuedeReactivar = false;
    boolean bSePuedeModificarPredefinido = false;
    /**
     * Set by grabarDatos and read when home closes the screen, to decide whether RESULT_OK is
     * returned.
     */
    boolean bSeHaGrabadoAlgunaVez = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG_LOG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plato);
        mapearCamposLayout();

        // -- Parámetros del intent (sin extras: plato nuevo del usuario 1)
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // Without an id extra the dish is treated as new.
        paramId = extras.getInt(PARAM_ID_PLATO, ConstantesDietetic.ID_NUEVO);
        paramIdUsuario = extras.getInt(PARAM_ID_USUARIO, 1);
        paramPulsadoDesdeMenu = extras.getBoolean(PARAM_PULSADO_DESDE_MENU, false);

        // A failed load shows the error and returns before the fragment, toolbar and mode are set,
        // so toolbarMenu stays 0 and no menu is inflated.
        try {
            platoDto = ServicioPlato.consultarPlato(this, paramId);
        } catch (Exception e) {
            UtilidadesAndroid.DialogoError(this, UtilidadesAndroid.obtenerDescripcionError(this, e.getMessage()));
            return;
        }
        // These flags feed both the toolbar choice in habilitarModo and which checkboxes
        // habilitarCamposLayout unlocks.
        bSePuedeModificar = ServicioPlato.sePuedeModificar(platoDto);
        bSePuedeEliminar = ServicioPlato.sePuedeEliminar(platoDto);
        bSePuedeReactivar = ServicioPlato.sePuedeReactivar(platoDto);
        bSePuedeModificarPredefinido = ServicioPlato.sePuedeModificarPredefinido(platoDto);
        // The starting mode depends only on the id extra: ID_NUEVO opens in create mode, any other
        // id opens read-only.
        paramModo = (paramId == ConstantesDietetic.ID_NUEVO) ? ConstantesDietetic.MODO_CREATE : ConstantesDietetic.MODO_READ;

        // -- Alimentos del plato
        elementosFragment = ElementosFragment.newInstance(ConstantesDietetic.BUSCADOR_DE_ALIMENTOS, paramId, ConstantesDietetic.MOMENTO_CUALQUIERA,
                getString(R.string.buscador_tab_alimentos), getString(R.string.aporte_del_plato), paramModo);
        // The fragment gets the dto's own list before it is added, so it starts with the dish's
        // foods.
        elementosFragment.setListaElementos(platoDto.getListaElementosDto());
        // commit only schedules the transaction; the fragment is attached later on the main
        // thread.
        getSupportFragmentManager().beginTransaction().add(R.id.frameElementosPlato, elementosFragment).commit();

        // Must be found before habilitarModo, which installs it as the action bar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // habilitarModo runs before the fields are filled; it also passes the mode to the
        // fragment.
        habilitarModo(paramModo, false);
        actualizarCamposLayoutConDto(platoDto);
    }

    public void mapearCamposLayout() {
        txtIdPlato = (EditText) findViewById(R.id.txtIdPlato);
        txtIdUsuarioPropietario = (EditText) findViewById(R.id.txtIdUsuarioPropietario);
        txtNombre = (EditText) findViewById(R.id.txtNombre);
        txtDescripcion = (EditText) findViewById(R.id.txtDescripcion);
        txtObservaciones = (EditText) findViewById(R.id.txtObservaciones);
        txtElaboradoParaNumPersonas = (EditText) findViewById(R.id.txtElaboradoParaNumPersonas);
        chkIndCompartido = (CheckBox) findViewById(R.id.chkIndCompartido);
        chkIndEliminado = (CheckBox) findViewById(R.id.chkIndEliminado);
        chkIndPredefinido = (CheckBox) findViewById(R.id.chkIndPredefinido);
        rating = (AppCompatRatingBar) findViewById(R.id.ratingBar);
    }

    /**
     * Modos 1 y 3 editables, 2 sólo lectura. Id y propietario nunca son editables. El modo también
     * pasa al fragmento, cuyo + sólo añade fuera del modo 2.
     */
    public void habilitarCamposLayout(int iModo) {
        // True only for create and update modes; read mode disables every field.
        boolean bHabilitado = (iModo == ConstantesDietetic.MODO_CREATE || iModo == ConstantesDietetic.MODO_UPDATE);
        txtIdPlato.setEnabled(false);
        txtIdUsuarioPropietario.setEnabled(false);
        txtNombre.setEnabled(bHabilitado);
        txtDescripcion.setEnabled(bHabilitado);
        txtObservaciones.setEnabled(bHabilitado);
        txtElaboradoParaNumPersonas.setEnabled(bHabilitado);
        // setClickable rather than setEnabled: the box keeps its normal look while taps no longer
        // toggle it.
        chkIndCompartido.setClickable(bHabilitado);
        // The deleted box can change only in an editable mode and when the service allows
        // reactivation; the predefined box has the same rule with its own permission.
        chkIndEliminado.setEnabled(bHabilitado && bSePuedeReactivar);
        chkIndPredefinido.setEnabled(bHabilitado && bSePuedeModificarPredefinido);
        rating.setEnabled(bHabilitado);
        // Keeps the fragment's add button in step with this screen's mode.
        elementosFragment.setModo(iModo);
    }

    private static String texto(Object valor) {
        // Null gives an empty field instead of the text "null"; any other value uses its toString,
        // so a Byte 4 shows as "4".
        return valor != null ? "" + valor : "";
    }

    /**
     * Muestra el dto, y sus alimentos en el fragmento. Un propietario nulo o 0 muestra el usuario.
     */
    private void actualizarCamposLayoutConDto(PlatoDto dto) {
        platoDto = dto;
        // A null id is shown as "0".
        txtIdPlato.setText(dto.getIdPlato() != null ? "" + dto.getIdPlato() : "0");
        if (dto.getIdUsuarioPropietario() != null && dto.getIdUsuarioPropietario() != 0) {
            txtIdUsuarioPropietario.setText("" + dto.getIdUsuarioPropietario());
        } else {
            txtIdUsuarioPropietario.setText("" + paramIdUsuario);
        }
        txtNombre.setText(texto(dto.getNombre()));
        txtDescripcion.setText(texto(dto.getDescripcion()));
        txtObservaciones.setText(texto(dto.getObservaciones()));
        txtElaboradoParaNumPersonas.setText(texto(dto.getElaboradoParaNumPersonas()));
        // Boolean.TRUE.equals treats a null flag as unchecked.
        chkIndCompartido.setChecked(Boolean.TRUE.equals(dto.getIndCompartido()));
        chkIndEliminado.setChecked(Boolean.TRUE.equals(dto.getIndEliminado()));
        chkIndPredefinido.setChecked(Boolean.TRUE.equals(dto.getIndPredefinido()));
        // A null rating shows as zero stars.
        rating.setRating(dto.getRating() != null ? dto.getRating() : 0);
        // The fragment gets the new list and rebinds its RecyclerView, so the shown foods match
        // the reloaded dto.
        elementosFragment.setListaElementos(dto.getListaElementosDto());
        elementosFragment.asociaListaRecicler();
    }

    /**
     * Pasa los campos al dto; los alimentos son los que tiene el adaptador del fragmento.
     */
    private void actualizarDtoConCamposLayout() {
        // grabarDatos validates first, and validation fills an empty owner field, so this parse
        // never sees empty text; non-numeric text throws NumberFormatException, which grabarDatos
        // catches.
        platoDto.setIdUsuarioPropietario(Integer.parseInt(txtIdUsuarioPropietario.getText().toString()));
        platoDto.setNombre(txtNombre.getText().toString());
        platoDto.setDescripcion(txtDescripcion.getText().toString());
        platoDto.setObservaciones(txtObservaciones.getText().toString());
        String strPersonas = txtElaboradoParaNumPersonas.getText().toString();
        // An empty field stores null; "4" stores 4, while text above 127 such as "200" throws
        // NumberFormatException, caught by grabarDatos.
        platoDto.setElaboradoParaNumPersonas("".equals(strPersonas) ? null : Byte.valueOf(strPersonas));
        platoDto.setIndCompartido(chkIndCompartido.isChecked());
        platoDto.setIndEliminado(chkIndEliminado.isChecked());
        platoDto.setIndPredefinido(chkIndPredefinido.isChecked());
        platoDto.setRating(rating.getRating());
        // Takes the list from the fragment's adapter, so foods added or removed there are the ones
        // saved.
        platoDto.setListaElementosDto(elementosFragment.getAdaptador().getItems());
    }

    /**
     * Devuelve el mensaje del primer campo que falla, o "" si todo está bien. Un propietario vacío
     * se rellena con el usuario.
     */
    public String validarDatosObligatorios() {
        String strMensajeErrorValidacion = "";
        // Empty is checked before the minimum length, so an empty name gets the required-field
        // message.
        if (txtNombre.getText().length() == 0) {
            strMensajeErrorValidacion = getString(R.string.error_campos_obligatorio_nombre);
            txtNombre.requestFocus();
        } else if (txtNombre.getText().length() < ConstantesDietetic.LONGITUD_MINIMA_NOMBRE) {
            strMensajeErrorValidacion = getString(R.string.error_campos_nombre_longitud_minima);
            txtNombre.requestFocus();
        } else if (txtIdUsuarioPropietario.getText().length() == 0) {
            txtIdUsuarioPropietario.setText("" + paramIdUsuario);
        }
        return strMensajeErrorValidacion;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // Botón atrás o cancelar
                // With the cancel/confirm menu the home icon means cancel: changes are dropped,
                // and a dish that was never saved (_id equal to ID_NUEVO) is closed as cancelled.
                if (toolbarMenu == R.menu.toolbar_cancelar_confirmar) {
                    cancelarCambios();
                    if (platoDto.get_id() == ConstantesDietetic.ID_NUEVO) {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                } else {
                    // -- Tras grabar, pedir al buscador que recargue el listado
                    if (bSeHaGrabadoAlgunaVez && paramPulsadoDesdeMenu) {
                        Intent dataDev = new Intent();
                        dataDev.putExtra(PARAM_ID_PLATO, paramId);
                        dataDev.putExtra(PARAM_PULSADO_DESDE_MENU, paramPulsadoDesdeMenu);
                        setResult(Activity.RESULT_OK, dataDev);
                    }
                    finish();
                }
                break;
            case R.id.action_delete:
                // Deletion runs only when the user confirms the dialog.
                UtilidadesAndroid.DialogoConfirmar(this, getString(R.string.dialog_borrar_alimento),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                eliminarDto();
                            }
                        });
                break;
            case R.id.action_edit:
                // bVieneDeCancelar is false here, so an editable dish switches to the
                // cancel/confirm menu.
                habilitarModo(ConstantesDietetic.MODO_UPDATE, false);
                break;
            case R.id.action_done:
                // A failed save returns RESULT_FIRST_USER and leaves the screen open in its
                // current mode.
                setResult(grabarDatos() ? Activity.RESULT_OK : Activity.RESULT_FIRST_USER);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Un plato grabado vuelve a leerse de la base de datos (campos y alimentos) en modo lectura.
     */
    private void cancelarCambios() {
        // The toast shows even for a new dish, where nothing is reloaded.
        Toast.makeText(this, getString(R.string.cancelando_cambios), Toast.LENGTH_SHORT).show();
        if (platoDto.get_id() != ConstantesDietetic.ID_NUEVO) {
            try {
                // Reloads by the dish id, discarding both field edits and changes to the food
                // list.
                actualizarCamposLayoutConDto(ServicioPlato.consultarPlato(this, platoDto.getIdPlato()));
            } catch (Exception e) {
                // On a failed reload the edited values stay on screen, but the mode below still
                // switches to read.
                UtilidadesAndroid.DialogoError(this, UtilidadesAndroid.obtenerDescripcionError(this, e.getMessage()));
            }
            // bVieneDeCancelar true keeps a dish whose _id is ID_NUEVO from getting the
            // cancel/confirm menu again.
            habilitarModo(ConstantesDietetic.MODO_READ, true);
        }
    }

    /**
     * Tras borrar se muestra el dto que devuelve el servicio (vacío si el plato se borró del todo).
     */
    public void eliminarDto() {
        try {
            // The dto returned by the service replaces platoDto inside
            // actualizarCamposLayoutConDto, so the flag check that follows reads the post-delete
            // state.
            actualizarCamposLayoutConDto(ServicioPlato.eliminarPlato(this, platoDto));
            // A dish returned with indEliminado true was only marked deleted and gets an info
            // dialog; otherwise a short toast is enough.
            if (Boolean.TRUE.equals(platoDto.getIndEliminado())) {
                UtilidadesAndroid.DialogoInfo(this, getString(R.string.eliminacion_correcta_baja_elimento));
            } else {
                Toast.makeText(this, getString(R.string.eliminacion_correcta), Toast.LENGTH_SHORT).show();
            }
            habilitarModo(ConstantesDietetic.MODO_READ, true);
        } catch (Exception e) {
            // The exception text is dropped; the user sees a fixed message.
            UtilidadesAndroid.DialogoError(this, getString(R.string.error_al_eliminar_el_elemento));
        }
    }

    /**
     * Graba el plato con sus alimentos y lo vuelve a leer, para mostrar lo que quedó guardado.
     */
    private boolean grabarDatos() {
        // On a validation failure nothing is copied into the dto and nothing is saved.
        String strMensajeError = validarDatosObligatorios();
        if (!"".equals(strMensajeError)) {
            Toast.makeText(this, strMensajeError, Toast.LENGTH_LONG).show();
            return false;
        }
        try {
            actualizarDtoConCamposLayout();
            // platoDto becomes the service's result, whose id is then used for the reload and for
            // the result intent.
            platoDto = ServicioPlato.grabarPlato(this, platoDto);
            bSeHaGrabadoAlgunaVez = true;
            paramId = platoDto.getIdPlato();
            // Reloading from storage shows exactly what was stored, including the food list.
            actualizarCamposLayoutConDto(ServicioPlato.consultarPlato(this, paramId));
            Toast.makeText(this, getString(R.string.grabacion_correcta), Toast.LENGTH_SHORT).show();
            // bVieneDeCancelar true leaves the saved dish in read mode with the back-style menu
            // instead of cancel/confirm.
            habilitarModo(ConstantesDietetic.MODO_READ, true);
            return true;
        } catch (Exception e) {
            UtilidadesAndroid.DialogoError(this, UtilidadesAndroid.obtenerDescripcionError(this, e.getMessage()));
            return false;
        }
    }

    /**
     * Fija el modo, los campos y el menú del toolbar, con las mismas reglas que
     * AlimentoDetalleActivity.toolbarEnModoInicialSegunModo: un plato sin id (salvo al venir de
     * cancelar o grabar) o un modo editable dan cancelar/confirmar; si no, según los permisos.
     */
    private void habilitarModo(int iModo, boolean bVieneDeCancelar) {
        paramModo = iModo;
        // For an existing dish that can be modified and deleted: update mode gives cancel/confirm,
        // read mode gives toolbar_atras_borrar_modificar; if it cannot be modified but can be
        // deleted, read mode gives toolbar_atras_borrar.
        boolean bCancelarConfirmar = (platoDto.get_id() == ConstantesDietetic.ID_NUEVO && !bVieneDeCancelar) || (bSePuedeModificar && iModo != ConstantesDietetic.MODO_READ);
        if (bCancelarConfirmar) {
            toolbarMenu = R.menu.toolbar_cancelar_confirmar;
        } else if (bSePuedeModificar) {
            toolbarMenu = bSePuedeEliminar ? R.menu.toolbar_atras_borrar_modificar : R.menu.toolbar_atras_modificar;
        } else {
            toolbarMenu = bSePuedeEliminar ? R.menu.toolbar_atras_borrar : R.menu.toolbar_atras;
        }
        // -- setSupportActionBar vuelve a crear el menú del toolbar
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The home icon matches the menu: a cancel icon with cancel/confirm, a back arrow
            // otherwise.
            ab.setHomeAsUpIndicator(bCancelarConfirmar ? R.drawable.ic_action_cancel : R.drawable.ic_keyboard_backspace);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // Fields are enabled last, once paramModo already holds the new mode.
        habilitarCamposLayout(iModo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // toolbarMenu is still 0 if onCreate stopped after a load error, leaving the toolbar
        // without items.
        if (toolbarMenu != 0) {
            getMenuInflater().inflate(toolbarMenu, menu);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Siempre RESULT_CANCELED, como AlimentoDetalleActivity
        setResult(Activity.RESULT_CANCELED);
        // The superclass finishes the activity with the result set above.
        super.onBackPressed();
    }

    // -- Escuchador del ElementosFragment: el fragmento ya recalcula sus totales y su tamaño
    @Override
    public void itemClick(String nombreView, int id, int posId, byte idTipoElemento) {
    }

    /**
     * Pulsación larga sobre un alimento: menú contextual (modificar cantidad o eliminar) fuera del
     * modo lectura.
     */
    @Override
    public void onLongClick(View view, int id) {
        // Create and update modes open the context menu; read mode only shows a hint.
        if (paramModo != ConstantesDietetic.MODO_READ) {
            openContextMenu(view);
        } else {
            Toast.makeText(this, getString(R.string.pulse_lapiz_para_anadir), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Left empty: nothing on this screen depends on these fragment events.
     */
    @Override
    public void itemAnadido(int num) {
    }

    @Override
    public void actualizarEnergia(byte tipoElementoActualizar) {
    }

    @Override
    public void redimensionarComponente(byte idMomento, int sumarNumElementos) {
    }
}
