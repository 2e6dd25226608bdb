/*
 * Shows and edits one user's food diary for a single day: the day's notes and completed flag, the
 * menu assigned to it, its nutritional totals, and six tabbed element lists, one per meal moment.
 * onCreate loads today's day through ServicioAgendaComida, builds the pager and tabs, picks a
 * toolbar, fills the fields from the DTO and enables them for the current mode. The shared
 * agendaComidaDto, paramModo and fechaActual drive every later step: the arrows and the date
 * picker replace the DTO through cargarDatos, editing switches to update mode, and saving goes
 * through grabarDatos, which reads the stored day back. The string in toolbarTipo selects which
 * menu resource onCreateOptionsMenu inflates. Fragments call back through the listener methods to
 * report added items, refresh the totals and resize the pager.
 */
package com.miretix.dietetic.vista.activitys;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.miretix.dietetic.R;
import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.negocio.dtos.AgendaComidaDto;
import com.miretix.dietetic.vista.listeners.OnFragmentInteractionListenerI;
import com.miretix.dietetic.vista.servicios.ServicioAgendaComida;
import com.miretix.dietetic.vista.servicios.ServicioElemento;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public class MenuHoyActivity extends AppCompatActivity implements OnFragmentInteractionListenerI {

    /**
     * Tag for every Log call in this activity.
     */
    private static final String TAG_LOG = MenuHoyActivity.class.getSimpleName();
    public static final int MODO_CONSULTA = 1;
	/**
	 * Intent extra read in onCreate for the user whose day is shown; a missing extra falls back to
	 * the guest user id.
	 */
	private static final String PARAM_ID_USUARIO= "idUsuario";
	/**
	 * Extra key holding the day id returned to the caller and the element id sent to detail
	 * activities.
	 */
	private static final String PARAM_ID= "id";
	/**
	 * Extra key telling a detail activity that it was opened from the menu search.
	 */
	private static final String PARAM_BUSCADOR= "buscador";

	/**
	 * Enables the debug toast in onLongClick only.
	 */
	private boolean bDebug = false;
	/**
	 * Id of the loaded day. It stays 0 if loading fails, is refreshed after each save, and feeds
	 * the toolbar choice and the result returned by the home button.
	 */
	private int paramId;
	/**
	 * User whose diary is queried, saved and written as the menu owner.
	 */
	private int paramIdUsuario = 1;
	/**
	 * Current mode, MODO_READ or MODO_UPDATE. It is pushed into the fragments so their lists
	 * follow the same mode.
	 */
	public int paramModo;
	/**
	 * Permission flags taken from the service for the loaded day; only the toolbar choice reads
	 * them.
	 */
	private boolean bSePuedeModificar = false;
	private boolean bSePuedeEliminar = false;
	/**
	 * grabarDatos saves only while this is true.
	 */
	private boolean bHaSidoMofificado =true;
	/**
	 * Set after a successful save, so the home button returns RESULT_OK with paramId instead of
	 * only finishing.
	 */
	private boolean bSeHaGrabadoAlgunaVez = false;
	/**
	 * Set when editing starts, the day is changed or an element is added. action_ok and
	 * action_done save only while it is true.
	 */
	private boolean bGrabarPorModificacion	= false;

	/**
	 * Name of the menu resource file, compared as a string in onCreateOptionsMenu and
	 * onOptionsItemSelected.
	 */
	private String toolbarTipo;
    private Toolbar toolbar;
    private ViewPager mViewPager;
    private TabLayout tabs;
    private MiPagerAdapter miPagerAdapter;
	
	/**
	 * Outer and inner scroll views. prepararScrolls wires their touch handling against the pager.
	 */
	ScrollView parentScrollView;
    ScrollView childScrollView;

    private EditText txtIdMenu;
	private EditText txtIdUsuarioPropietario;
	private EditText txtNombre;
	private EditText txtDescripcion;
	private EditText txtObservaciones;
	private AppCompatRatingBar rating;
	private CheckBox chkIndCompartido;
	private CheckBox chkIndEliminado;
	private CheckBox chkIndPredefinido;
	private TextView txtFechaMenu;
	private EditText txtObservacionesDia;
	private CheckBox chkIndCompletado;
	private TextView txtHidratos;
	private TextView txtGrasas;
	private TextView txtProteinas;
	private TextView txtEnergia;
    private LinearLayout linearViewPager;
    private ImageView elemento_fecha_posterior;
	private ImageView elemento_fecha_anterior;
	/**
	 * Menu id handed to the fragments as their parent; 0 means no menu.
	 */
	private int idElementoPadre = 0;
	/**
	 * The single DTO behind the screen. The fields, the fragments, the totals and the pager height
	 * all read it.
	 */
	private AgendaComidaDto agendaComidaDto;
	/**
	 * Day being shown. It is used when the DTO has no date of its own and when the fields are
	 * cleared.
	 */
	private Date fechaActual;

    /**
     * Order matters here: fields are mapped before anything touches them, the DTO is loaded before
     * the pager needs its lists, and the toolbar is chosen before the fields are enabled for the
     * mode.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG_LOG,"onCreate");
        super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_menu_hoy);
		
		//Mapeo todos los campos del LAYOUT.
        mapearCamposLayout();
		
		//Mapeo los parámetros de entrada
		paramIdUsuario = this.getIntent().getExtras().getInt(PARAM_ID_USUARIO, ConstantesDietetic.ID_USUARIO_INVITADO);
 
		// Reset first so paramId stays 0 if the query below throws.
		paramId = 0;
		
		fechaActual = new Date();

		// Loads today's day for the user. On failure an error dialog is shown and the DTO can
		// remain null, which the check below catches.
		try {
            agendaComidaDto = ServicioAgendaComida.consultarAgendaComida(MenuHoyActivity.this, fechaActual, paramIdUsuario);
            paramId = agendaComidaDto.get_id();
        }
        catch(Exception e) {
            UtilidadesAndroid.DialogoError(MenuHoyActivity.this, UtilidadesAndroid.obtenerDescripcionError(MenuHoyActivity.this, e.getMessage()));
        }
		
		
		//Sacamos si se puede modificar y/o borrar esta agenda de comida...
		bSePuedeModificar = ServicioAgendaComida.sePuedeModificar(agendaComidaDto);
		bSePuedeEliminar = ServicioAgendaComida.sePuedeEliminar(agendaComidaDto);
		
		//si el dto es NULL se muestra un mensaje de error.
		if (agendaComidaDto == null){
        	// With no DTO the rest of the setup cannot run, because every following step
        	// dereferences agendaComidaDto. The return leaves the screen unbuilt behind the alert.
        	AlertDialog alertDialog = new AlertDialog.Builder(MenuHoyActivity.this).create();
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Se ha producido un error al recuperar el día");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }});
               
               //TODO: En este caso ¿Qué se hace? ¿Se le salta la pantalla en blanco o no?
            alertDialog.show();
            // Without a day there is nothing to show below the message
            return;
        }
    
        // Parent id for the fragments is the menu id. It is 0 when the day has no menu or the menu
        // has no id.
        idElementoPadre = 0;
        if (agendaComidaDto.getMenu() != null){
        	if (agendaComidaDto.getMenu().getIdMenu() != null){
        		idElementoPadre = agendaComidaDto.getMenu().getIdMenu();
        	}
        	else{
        		idElementoPadre = 0;
        	}
        }
		
        //Se empieza en modo lectura
        paramModo = ConstantesDietetic.MODO_READ;
		
		//MAPEAMOS el DTO en mis 6 fragmentos correspondiendo con los 6 tabs que montaremos
		//el mapeo ViewPager...
        mapearViewPagerYTabs();
		
        //TOOLBAR
        toolbar = (Toolbar) findViewById(R.id.toolbar);
		// Passing true as bVieneDeCancelar keeps a day with id ID_NUEVO out of the cancel/confirm
		// toolbar on first open. The day then opens like a stored one, in read mode.
		toolbarTipo = toolbarEnModoInicialSegunModo(true, paramModo, toolbar, paramId, bSePuedeModificar, bSePuedeEliminar);
		
		//Actualizar campos del layout con el Dto...
		actualizarCamposLayoutConDto(agendaComidaDto);
		
		//Deshabilitar campos (si aplica..)
		habilitarCamposPrincipalesLayout(paramModo);
		
		// Hides the keyboard that focusing the first text field may have opened.
		ocultarTecladoVirtual();
    }

	/**
	 * Creates the six fragments in the order breakfast, mid-morning, lunch, afternoon snack,
	 * dinner and late snack. Page index 0 to 5 is therefore the moment id minus 1, which the
	 * resize code relies on.
	 */
	public void mapearViewPagerYTabs(){
		linearViewPager =  (LinearLayout) findViewById(R.id.linearViewPager);

		// Get the ViewPager and set it's PagerAdapter so that it can display items
        mViewPager = (ViewPager) findViewById(R.id.pagerMenuHoy);
		// 18 * 17 gives a floor of 306 pixels before the first resize sets the real height.
		mViewPager.setMinimumHeight(18 * 17);

        miPagerAdapter = new MiPagerAdapter(getSupportFragmentManager());
		// Each fragment receives the menu-search mode, the parent menu id, its moment constant,
		// the moment name, a title of the form "elements of menu - moment", and the current mode.
		// The second argument is the page title.
		miPagerAdapter.addFragment(ElementosFragment.newInstance(ConstantesDietetic.BUSCADOR_DE_MENU, idElementoPadre, ConstantesDietetic.MOMENTO_DESAYUNO, getString(R.string.momento_dia_desayuno), getString(R.string.elementos_del_menu) + " - " + getString(R.string.momento_dia_desayuno),paramModo), getString(R.string.momento_dia_desayuno_tool));
		miPagerAdapter.addFragment(ElementosFragment.newInstance(ConstantesDietetic.BUSCADOR_DE_MENU, idElementoPadre, ConstantesDietetic.MOMENTO_ALMUERZO, getString(R.string.momento_dia_almuerzo), getString(R.string.elementos_del_menu) + " - " + getString(R.string.momento_dia_almuerzo),paramModo), getString(R.string.momento_dia_almuerzo_tool));
		miPagerAdapter.addFragment(ElementosFragment.newInstance(ConstantesDietetic.BUSCADOR_DE_MENU, idElementoPadre, ConstantesDietetic.MOMENTO_COMIDA, getString(R.string.momento_dia_comida), getString(R.string.elementos_del_menu)+ " - " + getString(R.string.momento_dia_comida),paramModo), getString(R.string.momento_dia_comida_tool));
		miPagerAdapter.addFragment(ElementosFragment.newInstance(ConstantesDietetic.BUSCADOR_DE_MENU, idElementoPadre, ConstantesDietetic.MOMENTO_MERIENDA, getString(R.string.momento_dia_merienda), getString(R.string.elementos_del_menu) + " - " + getString(R.string.momento_dia_merienda),paramModo), getString(R.string.momento_dia_merienda_tool));
		miPagerAdapter.addFragment(ElementosFragment.newInstance(ConstantesDietetic.BUSCADOR_DE_MENU, idElementoPadre, ConstantesDietetic.MOMENTO_CENA, getString(R.string.momento_dia_cena), getString(R.string.elementos_del_menu)+ " - " + getString(R.string.momento_dia_cena),paramModo), getString(R.string.momento_dia_cena_tool));
		miPagerAdapter.addFragment(ElementosFragment.newInstance(ConstantesDietetic.BUSCADOR_DE_MENU, idElementoPadre, ConstantesDietetic.MOMENTO_RECENA, getString(R.string.momento_dia_recena), getString(R.string.elementos_del_menu) + " - " + getString(R.string.momento_dia_recena),paramModo), getString(R.string.momento_dia_recena_tool));

		// The lists are pushed into the fragments after the adapter is set, using getItem indexes
		// 0 to 5 in the same order as they were added.
		mViewPager.setAdapter(miPagerAdapter);


		//Ajustar los elementos de los fragmentos
		((ElementosFragment) miPagerAdapter.getItem(0)).setListaElementos(agendaComidaDto.getListaElementosDtoDes());
		((ElementosFragment) miPagerAdapter.getItem(1)).setListaElementos(agendaComidaDto.getListaElementosDtoAlm());
		((ElementosFragment) miPagerAdapter.getItem(2)).setListaElementos(agendaComidaDto.getListaElementosDtoCom());
		((ElementosFragment) miPagerAdapter.getItem(3)).setListaElementos(agendaComidaDto.getListaElementosDtoMer());
		((ElementosFragment) miPagerAdapter.getItem(4)).setListaElementos(agendaComidaDto.getListaElementosDtoCen());
		((ElementosFragment) miPagerAdapter.getItem(5)).setListaElementos(agendaComidaDto.getListaElementosDtoRec());

		// The tabs are tied to the pager by setupWithViewPager, so selecting a tab and swiping a
		// page stay in step.
		tabs = (TabLayout) findViewById(R.id.tabs);
		tabs.addTab(tabs.newTab().setText(R.string.momento_dia_desayuno));
		tabs.addTab(tabs.newTab().setText(R.string.momento_dia_almuerzo));
		tabs.addTab(tabs.newTab().setText(R.string.momento_dia_comida));
		tabs.addTab(tabs.newTab().setText(R.string.momento_dia_merienda));
		tabs.addTab(tabs.newTab().setText(R.string.momento_dia_cena));
		tabs.addTab(tabs.newTab().setText(R.string.momento_dia_recena));
		tabs.setupWithViewPager(mViewPager);

		//Preparar los REDIMENSIONS y los SCROLLS.
		prepararScrolls();
    }
    
    /**
     * Must run before anything reads the view fields; onCreate calls it first.
     */
    public void mapearCamposLayout(){
    	//DIA 
    	mapearCamposAgendaComida();
    	
    	//MENU
    	mapearCamposMenuDetalle();
    	
    	//APORTE NUTRICIONAL
    	mapearCamposAporteNutricional();
    	
    	
    }
    
    /**
     * Wires the day bar. The two arrows move one day back or forward and tapping the date opens a
     * picker. Each path rewrites txtFechaMenu and calls cargarDatos, which reads the date back
     * from that text.
     */
    public void mapearCamposAgendaComida(){
    	
    	/*
    	 * Barra de iconos para días.
    	 * 
    	 * elemento_fecha_anterior
    	 * elemento_fecha_posterior
    	 * txtFechaMenu
    	 * */
    	elemento_fecha_anterior = (ImageView) findViewById(R.id.elemento_fecha_anterior);
    	// Previous day: the shown date is parsed, one day is subtracted through Calendar, and the
    	// result is written back before reloading. The first of a month rolls back to the last day
    	// of the previous month.
    	elemento_fecha_anterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// bCont is always true here, so the move always happens.
            	boolean bCont = true;
            	if (bGrabarPorModificacion){
                }
            	
            	if (bCont){
            		Date fechaTexto = Utilidades.DePantallaToDate(txtFechaMenu.getText().toString());
            		fechaActual =  sumarRestarDiasFecha(fechaTexto, -1);
            		txtFechaMenu.setText(Utilidades.DateToSmallString(fechaActual));
            		cargarDatos();
                }
            	
            }
        });
    	
    	// Opens a DatePickerDialog seeded with the date currently on screen, not with today.
    	txtFechaMenu = (TextView) findViewById(R.id.txtFechaMenu);
    	txtFechaMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	/* Get the Calendar */
        	    Calendar c = Calendar.getInstance();
        	    
        	    Date fechaTexto = Utilidades.DePantallaToDate(txtFechaMenu.getText().toString());
        	    
        		c.setTime(fechaTexto);
        	    
        		/* Get the Year */
        	    int year = c.get(Calendar.YEAR);
        	 
        	    /* Get the Month */
        	    int month = c.get(Calendar.MONTH);
        	 
        	    /* Get the Day */
        	    int day = c.get(Calendar.DAY_OF_MONTH);
        	 
        	    
        	    new DatePickerDialog(v.getContext(), myDateListener, year, month, day).show();
            }
        });
    	
    	
    	elemento_fecha_posterior = (ImageView) findViewById(R.id.elemento_fecha_posterior);
    	// Next day: the same steps as the previous-day arrow with +1.
    	elemento_fecha_posterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	boolean bCont = true;
            	// Moving forward marks the screen as changed, so a later action_ok or action_done
            	// goes through grabarDatos.
            	bGrabarPorModificacion = true;
            	if (bGrabarPorModificacion){
                }
            	
            	if (bCont){
            		Date fechaTexto = Utilidades.DePantallaToDate(txtFechaMenu.getText().toString());
            		// Adding one day lets Calendar roll over the month and the year.
            		fechaActual =  sumarRestarDiasFecha(fechaTexto, 1);
            		txtFechaMenu.setText(Utilidades.DateToSmallString(fechaActual));
            		cargarDatos();
                }
            	
            	
            }
        });
    	
    	
    	/*
    	 * >Check de completado para marcar cuándo es pasado y se ha concluido el mismo día previamente.
    	 * id: chkCompletado
    	 * - Actualizar Txt y Objeto.
         * - Propagación al UPD.
         * 
         * Texto observaciones del día completo.
    	  
         * id: txtObservacionesDia
    	 * - Actualizar Txt y Objeto.
         * - Propagación al UPD.
         * */
    	chkIndCompletado = (CheckBox) findViewById(R.id.chkCompletado);
    	// The completed flag is saved right away through the service for fechaActual and the user.
    	// It does not wait for edit mode or Confirmar.
    	chkIndCompletado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	//Grabar el check de completado del día.
                ServicioAgendaComida.grabarCheckMenuCompletado(MenuHoyActivity.this,fechaActual, paramIdUsuario, chkIndCompletado.isChecked());
            }
        });
    	
    	// Day notes. Only actualizarPojoConCamposLayout reads them back, during a save.
    	txtObservacionesDia = (EditText) findViewById(R.id.txtObservacionesDia);
    	
    	
    }
    
    /**
     * Called when the picker closes with a date. It writes that date into txtFechaMenu and reloads
     * the day.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			//El mes del DatePicker empieza en 0
			int mesReal = month + 1;
			// Builds day-month-year with two-digit padding. For example, month 0 and day 5 become
			// "05-01-" followed by the year. cargarDatos parses this text back, so the format must
			// match what DePantallaToDate reads.
			String ano = "" + year;
			String mes = mesReal < 10 ? "0" + mesReal : "" + mesReal;
			String dia = day < 10 ? "0" + day : "" + day;
			String separador = "-";
			txtFechaMenu.setText(dia + separador + mes + separador + ano);

			//una vez puesta la nueva fecha en pantalla se cargan sus datos.
			cargarDatos();
		}
	};
    
    /**
     * Maps the menu detail fields that actualizarCamposLayoutConDto fills and
     * actualizarPojoConCamposLayout reads.
     */
    public void mapearCamposMenuDetalle(){
    	txtIdMenu = (EditText) findViewById(R.id.txtIdMenu);
    	txtIdUsuarioPropietario = (EditText) findViewById(R.id.txtIdUsuarioPropietario);
    	txtNombre = (EditText) findViewById(R.id.txtNombre);
    	txtDescripcion = (EditText) findViewById(R.id.txtDescripcion);
    	txtObservaciones = (EditText) findViewById(R.id.txtObservaciones);
    	chkIndCompartido = (CheckBox) findViewById(R.id.chkIndSexoFemenino);
    	chkIndEliminado = (CheckBox) findViewById(R.id.chkIndEliminado);
    	rating = (AppCompatRatingBar) findViewById(R.id.ratingBar);
    	chkIndPredefinido  = (CheckBox) findViewById(R.id.chkIndPredefinido);
    }
    
    /**
     * Maps the four total fields that actualizarEnergia writes.
     */
    public void mapearCamposAporteNutricional(){
    	txtHidratos = (TextView) findViewById(R.id.txtHidratos);
    	txtGrasas = (TextView) findViewById(R.id.txtGrasas);
    	txtProteinas = (TextView) findViewById(R.id.txtProteinas);
    	txtEnergia = (TextView) findViewById(R.id.txtEnergia);
    	
    }
    
    /**
     * Fields become editable only in create or update mode. The id fields are never editable. The
     * checkboxes stay enabled and switch only their clickability. The day navigation works the
     * other way: it is usable only in read mode, and the date text turns red while editing.
     */
    public void habilitarCamposPrincipalesLayout(int iModo){
		// Any mode other than create or update, read included, leaves everything locked.
		boolean bHabilitado = false;
		
		if (iModo == ConstantesDietetic.MODO_CREATE 
				|| iModo == ConstantesDietetic.MODO_UPDATE){
			bHabilitado = true;
		}
		
		//Activo la TEXT
		txtObservacionesDia.setActivated(false);
		
		//Texto Observaciones global.
		txtObservacionesDia.setEnabled(bHabilitado);
		txtObservacionesDia.setFocusable(bHabilitado);
		
		//Atributos del Menú...
		txtIdMenu.setEnabled(false);
		txtIdMenu.setFocusable(false);
		
		txtIdUsuarioPropietario.setEnabled(false);
		txtIdUsuarioPropietario.setFocusable(false);
		
		txtNombre.setEnabled(bHabilitado);
		txtDescripcion.setEnabled(bHabilitado);
		txtObservaciones.setEnabled(bHabilitado);
		
		// The checkboxes stay enabled and only clickability follows the mode.
		chkIndCompartido.setEnabled(true);
		chkIndCompartido.setClickable(bHabilitado);
		
		chkIndEliminado.setEnabled(true);		
		chkIndEliminado.setClickable(bHabilitado);
		
		rating.setEnabled(bHabilitado);	
		rating.setClickable(bHabilitado);
		
		// Predefined can never be toggled from this screen; only focusability follows the mode.
		chkIndPredefinido.setEnabled(true);
		chkIndPredefinido.setClickable(false);
		chkIndPredefinido.setFocusable(bHabilitado);
		
		//Campos para los totales.
		txtHidratos.setEnabled(bHabilitado);
		txtGrasas.setEnabled(bHabilitado);
		txtProteinas.setEnabled(bHabilitado);
		txtEnergia.setEnabled(bHabilitado);
		
		//Posteriores/Anteriores
		elemento_fecha_anterior.setEnabled(!bHabilitado);
		elemento_fecha_anterior.setClickable(!bHabilitado);
		elemento_fecha_posterior.setEnabled(!bHabilitado);
		elemento_fecha_posterior.setClickable(!bHabilitado);
 
		txtFechaMenu.setClickable(!bHabilitado);
		txtFechaMenu.setEnabled(!bHabilitado);
		
		// Red while editing; otherwise the theme's primary text colour.
		if (bHabilitado){
			txtFechaMenu.setTextColor(Color.RED);
		}
		else{
			txtFechaMenu.setTextColor(ContextCompat.getColor(MenuHoyActivity.this, R.color.colorPrimaryText));
		}
		
		
		// A day not yet stored (id ID_NUEVO) hides and locks the completed checkbox; a stored day
		// shows it and makes it clickable.
		if (agendaComidaDto.get_id() == ConstantesDietetic.ID_NUEVO){
			//Si es nuevo lo deshabilito 
			chkIndCompletado.setClickable(false);
			chkIndCompletado.setEnabled(false);
			chkIndCompletado.setVisibility(View.INVISIBLE);
		}
		else {
			//Si existe lo vuelvo a habilitar...
			chkIndCompletado.setClickable(true);
			chkIndCompletado.setEnabled(true);
			chkIndCompletado.setVisibility(View.VISIBLE);
		}
		

    }
    
    
    /**
     * Writes the screen values into the current DTO object itself and returns that same reference,
     * so agendaComidaDto changes even before grabarDatos reassigns it. Requires getMenu() to be
     * non-null.
     */
    private AgendaComidaDto actualizarPojoConCamposLayout(){
		//Actualizo los campos de la Agenda Comida...
    	AgendaComidaDto pojo = agendaComidaDto;
		
		pojo.setIdUsuario(paramIdUsuario);

		// The date comes from the screen text, so the save targets the day shown.
		pojo.setFecha(Utilidades.DePantallaToDate(txtFechaMenu.getText().toString()));
		pojo.setIndCompletado(chkIndCompletado.isChecked());
		pojo.setObservaciones("" + txtObservacionesDia.getText().toString());
		
		//Objeto Menú. Un día sin menú deja vacío su campo, y su id es 0.
		int idMenu = (txtIdMenu.length() == 0) ? 0 : Integer.parseInt(txtIdMenu.getText().toString());
		// The same value goes into both menu id fields. An empty field gives 0 and the text "12"
		// gives 12; any text that is not a number makes parseInt throw, which grabarDatos catches.
		pojo.getMenu().set_id(idMenu);
		
		pojo.getMenu().setIdMenu(idMenu);//REDUNDANCIA
		// The owner is always the current user, whatever the owner field shows.
		pojo.getMenu().setIdUsuarioPropietario(paramIdUsuario);
		pojo.getMenu().setNombre("" + txtNombre.getText().toString());
		pojo.getMenu().setDescripcion("" + txtDescripcion.getText().toString());
		pojo.getMenu().setObservaciones("" + txtObservaciones.getText().toString());
		pojo.getMenu().setIndCompartido(chkIndCompartido.isChecked());
		pojo.getMenu().setIndEliminado(chkIndEliminado.isChecked());
		// Float to string and back keeps the value: a rating of 3.5 is stored as 3.5.
		pojo.getMenu().setRating(Float.parseFloat(""+ String.valueOf((rating.getRating()))));
		pojo.getMenu().setIndPredefinido(chkIndPredefinido.isChecked());
		
		return pojo;
	}
    
    /**
     * Clears every field first so values missing from the DTO do not keep the previous day's text.
     * With a null DTO the screen is left cleared.
     */
    private void actualizarCamposLayoutConDto(AgendaComidaDto dto){
		//Poner los datos del DTO en los campos...
		limpiarCampos();
		
		if (dto != null){

			//AGENDA COMIDA
			if (dto.getIdMenuDia() != null){
				// The parent id comes from getIdMenuDia. actualizarIdElementoPadre reads its lists
				// from the agendaComidaDto field, so callers pass that same object.
				idElementoPadre = dto.getIdMenuDia();
			}
			else{
				idElementoPadre = 0;
			}
			actualizarIdElementoPadre(idElementoPadre);
	       
			// A new day arrives with user 0 or null, so the current user is shown instead.
			if (dto.getIdUsuario() != null && dto.getIdUsuario() != 0){
				txtIdUsuarioPropietario.setText("" + dto.getIdUsuario());
	        }
			else{
				//En el caso de que sea NUEVO el usuario viene a 0
				txtIdUsuarioPropietario.setText("" + paramIdUsuario);
			}
	        
			// A DTO without a date takes fechaActual, and that date is also written into the DTO.
			if (dto.getFecha() != null){
				txtFechaMenu.setText(Utilidades.DateToSmallString(dto.getFecha()));
	        }
			else{
				dto.setFecha(fechaActual);
				txtFechaMenu.setText(Utilidades.DateToSmallString(dto.getFecha()));			
			}
			
			// A null completed flag shows unchecked.
			if (dto.getIndCompletado() != null){
	            chkIndCompletado.setChecked(dto.getIndCompletado());
			} 
			else{
				chkIndCompletado.setChecked(false);
			}
			
			if (dto.getObservaciones() != null){
				txtObservacionesDia.setText(dto.getObservaciones());
			}		
 
			//MENÚ
			if (dto.getMenu().getIdMenu() != null){
				txtIdMenu.setText("" + dto.getMenu().getIdMenu());
			}

			// The menu owner, when present, overwrites the user id shown just above.
			if (dto.getMenu().getIdUsuarioPropietario() != null){
				txtIdUsuarioPropietario.setText("" + dto.getMenu().getIdUsuarioPropietario());
			}
			
			if (dto.getMenu().getNombre() != null){
				txtNombre.setText(dto.getMenu().getNombre());
			}
			if (dto.getMenu().getDescripcion() != null){
				txtDescripcion.setText(dto.getMenu().getDescripcion());	
			}
			if (dto.getMenu().getObservaciones() != null){
				txtObservaciones.setText(dto.getMenu().getObservaciones());
			}
			
			if (dto.getMenu().getIndEliminado() != null){
				chkIndEliminado.setChecked(dto.getMenu().getIndEliminado());
			}
			else{
				chkIndEliminado.setChecked(true);		
			}
			
			if (Boolean.TRUE.equals(dto.getMenu().getIndEliminado())){
				chkIndEliminado.setChecked(dto.getMenu().getIndEliminado());		
			}

			// A null or non-positive rating shows as 0 stars.
			if (dto.getMenu().getRating() != null
				&&  dto.getMenu().getRating() > 0){
				rating.setRating(dto.getMenu().getRating());
			}
			else{
				rating.setRating(0f);
			}
			
			// A null predefined flag shows unchecked.
			if (dto.getMenu().getIndPredefinido() != null){
				chkIndPredefinido.setChecked(dto.getMenu().getIndPredefinido());
				
			}
			else{
				chkIndPredefinido.setChecked(false);
			}
			
			//ELEMENTOS incluidos en cada momento de dieta.
			//idMomentoDiaDesayuno, idMomentoDiaAlmuerzo, idMomentoDiaComida, idMomentoDiaMerienda, idMomentoDiaCena, idMomentoDiaRecena.

			//Ajustar los elementos de los fragmentos y el modo tamb
			((ElementosFragment) miPagerAdapter.getItem(0)).setListaElementos(dto.getListaElementosDtoDes());
			((ElementosFragment) miPagerAdapter.getItem(0)).setModo(paramModo);

			((ElementosFragment) miPagerAdapter.getItem(1)).setListaElementos(dto.getListaElementosDtoAlm());
			((ElementosFragment) miPagerAdapter.getItem(1)).setModo(paramModo);

			((ElementosFragment) miPagerAdapter.getItem(2)).setListaElementos(dto.getListaElementosDtoCom());
			((ElementosFragment) miPagerAdapter.getItem(2)).setModo(paramModo);

			((ElementosFragment) miPagerAdapter.getItem(3)).setListaElementos(dto.getListaElementosDtoMer());
			((ElementosFragment) miPagerAdapter.getItem(3)).setModo(paramModo);

			((ElementosFragment) miPagerAdapter.getItem(4)).setListaElementos(dto.getListaElementosDtoCen());
			((ElementosFragment) miPagerAdapter.getItem(4)).setModo(paramModo);

			((ElementosFragment) miPagerAdapter.getItem(5)).setListaElementos(dto.getListaElementosDtoRec());
			((ElementosFragment) miPagerAdapter.getItem(5)).setModo(paramModo);



			//Recalcular y actualizar la energía.
	        actualizarEnergia(ConstantesDietetic.MENU);
			//Redimensionar el Componente...
			redimensionarComponente2(new Integer(mViewPager.getCurrentItem()).byteValue(), 0);
        }
		

	}
    
    /**
     * Stores the new parent id and pushes it into every page. A fragment that already has its
     * adapter gets its items cleared, the list for its index reloaded, the new parent and fresh
     * totals. A fragment without an adapter gets the id in its arguments instead, to use when it
     * builds.
     */
    public void actualizarIdElementoPadre(int id){
        //actualizar Id interno
        idElementoPadre = id;
        //ACTUALIZAR ADAPTADORES LIST-ITEM.
        for (int i=0; i<miPagerAdapter.getCount(); i++){
            // getCount is the six pages added in mapearViewPagerYTabs.
            ElementosFragment obj = (ElementosFragment) miPagerAdapter.getItem(i);
            //si el adaptador esta a NULL este obj tendrá esa referencia al crearse...
                if (obj != null){
                    if(obj.getAdaptador()!=null){
                        // The items are emptied before the new list is set, so rows from the
                        // previous day do not remain.
                        obj.getAdaptador().vaciaItems();

                        // Index to list mapping matches the order the fragments were added: 0
                        // breakfast through 5 late snack.
                        if (i ==0){
                            obj.setListaElementos(agendaComidaDto.getListaElementosDtoDes());
                        }
                        else if (i == 1){
                            obj.setListaElementos(agendaComidaDto.getListaElementosDtoAlm());

                        }
                        else if (i == 2){
                            obj.setListaElementos(agendaComidaDto.getListaElementosDtoCom());

                        }
                        else if (i == 3){
                            obj.setListaElementos(agendaComidaDto.getListaElementosDtoMer());

                        }
                        else if (i == 4){
                            obj.setListaElementos(agendaComidaDto.getListaElementosDtoCen());

                        }
                        else if (i == 5){
                            obj.setListaElementos(agendaComidaDto.getListaElementosDtoRec());
                        }

                        obj.cambioPadre(id);
                        obj.recalcularYActualizarEnergiaPantalla();
                    }
                    else{
                        // Before its adapter exists the fragment reads its parent id from the
                        // arguments bundle.
                        obj.getArguments().putInt("idElementoPadre", id);
                    }

                }
                else{
                    obj.getArguments().putInt("idElementoPadre", id);
                }
        }
    }
    
    /**
     * Resets the screen to the date in fechaActual with every other field empty, unchecked or
     * zero. setText(null) shows an empty field.
     */
    private void limpiarCampos(){
		String valorStr = null;
		boolean valor_bool = false;
		float valor_float = 0.0f;
		
		txtFechaMenu.setText(Utilidades.DateToSmallString(fechaActual));
		chkIndCompletado.setChecked(valor_bool);
		txtObservacionesDia.setText(valorStr);
		
		txtIdMenu.setText(valorStr);
		txtIdUsuarioPropietario.setText(valorStr);
		txtNombre.setText(valorStr);
		txtDescripcion.setText(valorStr);
		txtObservaciones.setText(valorStr);      
		chkIndCompartido.setChecked(valor_bool);   
		chkIndEliminado.setChecked(valor_bool);
		rating.setRating(valor_float);
		chkIndPredefinido.setChecked(valor_bool);
		
		txtHidratos.setText("");
    	txtGrasas.setText("");
    	txtProteinas.setText("");
    	txtEnergia.setText("");
		
	}
    
    
    /**
     * Reloads the day whose date is on screen. It parses the text, makes it fechaActual, queries
     * the service, fills the fields and shows or hides the completed checkbox depending on whether
     * the day is stored. Exceptions are only printed.
     */
    private void cargarDatos(){
    	try {

            Date fechaTexto = Utilidades.DePantallaToDate(txtFechaMenu.getText().toString());
            fechaActual = fechaTexto;

            agendaComidaDto = ServicioAgendaComida.consultarAgendaComida(MenuHoyActivity.this, fechaTexto, paramIdUsuario);
            actualizarCamposLayoutConDto(agendaComidaDto);

			// Same rule as in habilitarCamposPrincipalesLayout: a day with id ID_NUEVO hides and
			// locks the completed checkbox.
			if (agendaComidaDto.get_id() == ConstantesDietetic.ID_NUEVO){
				//Si es nuevo lo deshabilito 
				chkIndCompletado.setClickable(false);
				chkIndCompletado.setEnabled(false);
				chkIndCompletado.setVisibility(View.INVISIBLE);
			}
			else {
				//Si existe lo vuelvo a habilitar...
				chkIndCompletado.setClickable(true);
				chkIndCompletado.setEnabled(true);
				chkIndCompletado.setVisibility(View.VISIBLE);
			}
			
    	} catch (Exception e) {
    		e.printStackTrace();
    	}

        // Runs on success and on failure alike, so after a failed query the fields show the DTO
        // still held.
        actualizarCamposLayoutConDto(agendaComidaDto);
    	
    }

    /**
     * Sets up the page listener and the touch handling between the outer scroll view and the
     * pager.
     */
    private void prepararScrolls(){
        parentScrollView = (ScrollView) findViewById(R.id.scroll_menu_hoy);
        childScrollView = (ScrollView) findViewById(R.id.scroll_plato_detalle);

		// On a page change the pager is resized to the new page's list and that fragment receives
		// the current mode. Only the visible fragment is updated by habilitarModoUpdate and
		// habilitarModoRead, so this keeps the others in step.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				Log.d(TAG_LOG,"onPageScrollStateChanged");
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The position becomes the zero-based page byte; page 2 gives byte 2.
				redimensionarComponente2(new Integer(position).byteValue(), 0);

                int iPos = mViewPager.getCurrentItem();
                ElementosFragment elementosFragment = (ElementosFragment) miPagerAdapter.getItem(iPos);
                //Ajusto modo al nuevo q vamos a ver
                elementosFragment.setModo(paramModo);
			}
		});

		// Touching the outer scroll lets its parent intercept again. Returning false leaves normal
		// scrolling in place.
		parentScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.v(TAG_LOG, "PARENT TOUCH");
				v.getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});

		// Touching the pager asks its parent not to intercept, so horizontal swipes reach the
		// pager instead of the vertical scroll. Returning false keeps the pager's own handling.
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.v(TAG_LOG, "CHILD TOUCH");
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
    }
    
    /**
     * Adds the given number of days, which may be negative, through Calendar. A null date counts
     * from now. Adding -1 to the first day of a year gives the last day of the previous year.
     */
    public Date sumarRestarDiasFecha(Date fecha, int dias){

		if (fecha == null){
			fecha = new Date();
		}

 	   Calendar calendar = Calendar.getInstance();
 	 
 	   calendar.setTime(fecha); 
 	   	   
 	   calendar.add(Calendar.DAY_OF_YEAR, dias);
 	   return calendar.getTime();
 	}

    /**
     * Handles the toolbar actions. Every branch falls through to super, whose result is returned.
     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		/*
		 * Borrar, Modificar y Salir
		 * */
		 
		boolean bCont = true;
        switch (item.getItemId()) {
        // In the cancel/confirm layout, home discards edits, and a day with id ID_NUEVO also
        // closes with RESULT_CANCELED. In the other layouts it closes, adding RESULT_OK with
        // paramId only after at least one save.
        case android.R.id.home:
			if ("toolbar_cancelar_confirmar.xml".equals(toolbarTipo)){
				//Salgo sin grabar...
				this.cancelarCambios();
                if (agendaComidaDto.get_id() == ConstantesDietetic.ID_NUEVO){
                    setResult(RESULT_CANCELED);
                    this.finish();
                }
			}
			else{
				//Salgo dando por hecho que se ha grabado bien... si se ha grabado.
				if (bSeHaGrabadoAlgunaVez){
					Intent dataDev = new Intent();

					dataDev.putExtra(PARAM_ID, paramId);

					// An embedded activity sets the result on its parent instead.
					if (getParent() == null) {
						setResult(RESULT_OK, dataDev);
					} else {
						getParent().setResult(RESULT_OK,dataDev);
					}
				}

				this.finish();
			}
        	break;
        // A day with id ID_NUEVO closes with RESULT_CANCELED; a stored day stays open.
        case R.drawable.ic_action_cancel:
        	if (agendaComidaDto.get_id() == ConstantesDietetic.ID_NUEVO){
                setResult(RESULT_CANCELED);
        		this.finish();
        	}
        	break;
		case R.drawable.ic_keyboard_backspace:
			if (agendaComidaDto.get_id() == ConstantesDietetic.ID_NUEVO){
                setResult(RESULT_CANCELED);
				this.finish();
			}
			break;

		// Delete and edit delegate to eliminarDatos and editarDatos, which handle confirmation and
		// mode.
		case R.id.action_delete:
        	this.eliminarDatos();
        	break;
        case R.id.action_edit:
        	this.editarDatos();
        	break;
        // Confirmar may close the activity. action_done only saves and stays open.
        case R.id.action_ok:
        	bCont = true;
            // Saves only after editing started or something was changed. The activity closes only
            // if saving succeeded or nothing needed saving.
            if (this.bGrabarPorModificacion){
            	bCont = this.grabarDatos();
            }
            if (bCont){
            	setResult(RESULT_OK);
            	this.finish();
            }
            
        	break;
        // Saves without closing. A failure only shows the error dialog from grabarDatos.
        case R.id.action_done:
    		if (this.bGrabarPorModificacion){
    			this.grabarDatos();		
    		}
        	break;
        }
        
        return super.onOptionsItemSelected(item);
    }
	
	/**
	 * Edits live only in the views until a save copies them into the DTO. Refilling from
	 * agendaComidaDto therefore discards them. For a day with id ID_NUEVO only the toast shows,
	 * and the caller closes.
	 */
	private void cancelarCambios(){
		Log.d(TAG_LOG,"cancelarCambios");
		//pintar action view CANCELANDO
		Toast.makeText(MenuHoyActivity.this, this.getString(R.string.cancelando_cambios), Toast.LENGTH_SHORT).show();
		
		if (agendaComidaDto.get_id() != ConstantesDietetic.ID_NUEVO){
			this.habilitarModoRead();
			actualizarCamposLayoutConDto(agendaComidaDto);
		}

	}
    
    /**
     * A day with id ID_NUEVO has nothing to delete, so an info dialog is shown and the activity
     * stays open. A stored day asks for confirmation first and deletes only on accept.
     */
    private void eliminarDatos(){
        if (agendaComidaDto.get_id() == ConstantesDietetic.ID_NUEVO){
            //Estará borrando sin haber registros cargados... no me tengo que salir solo notificarlo.
            UtilidadesAndroid.DialogoInfoSinSalirDeActivity(this, getResources().getString(R.string.dialog_borrar_no_hay_registro_para_eliminar));
        }
        else{
            UtilidadesAndroid.DialogoConfirmar(this,getResources().getString(R.string.dialog_borrar_menu_dia), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MenuHoyActivity.this.eliminarDto();
                }
            });
        }
    }
    
	/**
	 * The service returns the DTO that replaces the current one; the fields and the read mode
	 * follow it. On an exception an error dialog is shown and the state stays as it was.
	 */
	private void eliminarDto(){
    	try {
    		agendaComidaDto = ServicioAgendaComida.eliminarAgendaComida(MenuHoyActivity.this, agendaComidaDto);
			
			actualizarCamposLayoutConDto(agendaComidaDto);
			Toast.makeText(MenuHoyActivity.this, getString(R.string.eliminacion_correcta), Toast.LENGTH_SHORT).show();
			habilitarModoRead();
			
		} catch (Exception e) {
			UtilidadesAndroid.DialogoError(MenuHoyActivity.this, getResources().getString(R.string.error_al_eliminar_el_elemento));
		}
    	
    	//ocultar teclado virtual si estuviera abierto.
    	ocultarTecladoVirtual();
	}
	
	/**
	 * Acts only when some view has focus, using that view's window token.
	 */
	public void ocultarTecladoVirtual(){
	    View view = this.getCurrentFocus();
	    if (view != null) {  
	        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }
	}
	
	/**
	 * Turns on edit mode. habilitarModoUpdate re-enables fields through
	 * habilitarCamposPrincipalesLayout, which also shows the completed checkbox for a stored day.
	 * The lines after it hide that checkbox again, so they must stay after the call.
	 */
	private void editarDatos(){
		Log.d(TAG_LOG,"editarDatos");
		//pintar eco Editando
		Toast.makeText(MenuHoyActivity.this, this.getString(R.string.editando), Toast.LENGTH_SHORT).show();

		// The notes, the menu fields and the rating can change too, so Confirmar saves them
		bGrabarPorModificacion = true;
		this.habilitarModoUpdate();
		
		//Desactivo controles de cambio de día...
		elemento_fecha_anterior.setEnabled(false);
		elemento_fecha_anterior.setClickable(false);
		elemento_fecha_posterior.setEnabled(false);
		elemento_fecha_posterior.setClickable(false);
 
		txtFechaMenu.setClickable(false);
		txtFechaMenu.setEnabled(false);
		
		chkIndCompletado.setVisibility(View.INVISIBLE);
		chkIndCompletado.setClickable(false);
		chkIndCompletado.setEnabled(false);
		
	}
	
	/**
	 * Copies the screen into the DTO, saves it, then re-queries by date and user to get the stored
	 * version with its id. Only after that are paramId, the fields and read mode updated. Returns
	 * false on any exception, so action_ok keeps the activity open.
	 */
	private boolean grabarDatos(){
		boolean bCont = true;
		
		//actualizar pojo
		if (bHaSidoMofificado){
			try {
				
				//actualizamos el POJO
				agendaComidaDto = actualizarPojoConCamposLayout();
				//grabamos el dto...
				agendaComidaDto = ServicioAgendaComida.grabarAgendaComida(MenuHoyActivity.this, agendaComidaDto);
				
				//recuperamos el dto ya actualizado.
				agendaComidaDto = ServicioAgendaComida.consultarAgendaComida(MenuHoyActivity.this, agendaComidaDto.getFecha(), agendaComidaDto.getIdUsuario());
				bSeHaGrabadoAlgunaVez = true;
                // Updated before habilitarModoRead, because the toolbar choice there reads
                // paramId.
                paramId = agendaComidaDto.get_id();
				//actualizamos los campos del layout
				actualizarCamposLayoutConDto(agendaComidaDto);
				Toast.makeText(MenuHoyActivity.this, this.getString(R.string.grabacion_correcta), Toast.LENGTH_SHORT).show();
				habilitarModoRead();
			}
			catch (Exception e) {
				bCont = false;
				UtilidadesAndroid.DialogoError(MenuHoyActivity.this, UtilidadesAndroid.obtenerDescripcionError(MenuHoyActivity.this, e.getMessage()));
				
			}
		}


		// The keyboard is hidden whether the save happened, failed or was skipped.
		ocultarTecladoVirtual();
		return bCont;
		
	}
	
	/**
	 * Switches to update mode. Only the visible fragment gets the mode now; the others get it when
	 * selected. Passing false lets a day with id ID_NUEVO get the cancel/confirm toolbar.
	 */
	public void habilitarModoUpdate(){
		//modo modificación
		paramModo = ConstantesDietetic.MODO_UPDATE;

		if (miPagerAdapter.getItem(mViewPager.getCurrentItem()) != null){
			((ElementosFragment) miPagerAdapter.getItem(mViewPager.getCurrentItem())).setModo(paramModo);
		}
		
		//TOOLBAR
		toolbarTipo = toolbarEnModoInicialSegunModo(false, paramModo, toolbar, paramId, bSePuedeModificar, bSePuedeEliminar);
		
		habilitarCamposPrincipalesLayout(paramModo);
	}
	
	/**
	 * The read mode counterpart of habilitarModoUpdate, with the same steps.
	 */
	public void habilitarModoRead(){
		//modo lectura
		paramModo = ConstantesDietetic.MODO_READ;

		if (miPagerAdapter.getItem(mViewPager.getCurrentItem()) != null){
			((ElementosFragment) miPagerAdapter.getItem(mViewPager.getCurrentItem())).setModo(paramModo);
		}
		
		//TOOLBAR
		toolbarTipo = toolbarEnModoInicialSegunModo(false, paramModo, toolbar, paramId, bSePuedeModificar, bSePuedeEliminar);
		
		habilitarCamposPrincipalesLayout(paramModo);
	}


	
    /**
     * Inflates the menu resource that matches toolbarTipo. An unknown value leaves the menu empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		Log.d(TAG_LOG,"onCreateOptionsMenu");
        //Inserte el menú; esto agrega elementos a la barra de acción si está presente
    	if ("toolbar_cancelar_confirmar.xml".equals(toolbarTipo)){
			getMenuInflater().inflate(R.menu.toolbar_cancelar_confirmar, menu);
		}
		if ("toolbar_atras_borrar_modificar.xml".equals(toolbarTipo)){
			getMenuInflater().inflate(R.menu.toolbar_atras_borrar_modificar, menu);
		}
		if ("toolbar_atras_modificar.xml".equals(toolbarTipo)){
			getMenuInflater().inflate(R.menu.toolbar_atras_modificar, menu);
		}
		if ("toolbar_atras_borrar.xml".equals(toolbarTipo)){
			getMenuInflater().inflate(R.menu.toolbar_atras_borrar, menu);
		}
		if ("toolbar_atras.xml".equals(toolbarTipo)){
			getMenuInflater().inflate(R.menu.toolbar_atras, menu);
		}
		
        return true;
    }

	/**
	 * Picks the toolbar layout and the home icon. A day with id ID_NUEVO not coming from cancel
	 * gets cancel/confirm. Otherwise the permissions decide: with modify and delete, read gives
	 * back/delete/modify and update gives cancel/confirm with the cancel icon. With modify only,
	 * read gives back/modify and update gives cancel/confirm but keeps the backspace icon. Without
	 * modify, the choice is back/delete or plain back.
	 */
	public String toolbarEnModoInicialSegunModo(boolean bVieneDeCancelar, int nuevoModo, Toolbar toolbar, int id, boolean bSePuedeModificar, boolean bSePuedeEliminar){
		String toolbarTipo;
		boolean botonHome = true;
		// The toolbar is set again on every call, so the action bar is always the current one.
		setSupportActionBar(toolbar);
		ActionBar ab = getSupportActionBar();

		if (id == ConstantesDietetic.ID_NUEVO &&
				!bVieneDeCancelar){
			toolbarTipo = "toolbar_cancelar_confirmar.xml";
			if(ab != null){
				ab.setHomeAsUpIndicator(R.drawable.ic_action_cancel);
				ab.setDisplayHomeAsUpEnabled(true);
				botonHome = false;
			}

		}
		else{
			//Si es menu existente, los botones dependen de si se puede modificar y/o borrar.
			if (bSePuedeModificar){
				if(bSePuedeEliminar){
					if(nuevoModo == ConstantesDietetic.MODO_READ){
						toolbarTipo = "toolbar_atras_borrar_modificar.xml";
					}
					else{
						toolbarTipo = "toolbar_cancelar_confirmar.xml";
						if(ab!=null){
							ab.setHomeAsUpIndicator(R.drawable.ic_action_cancel);
							ab.setDisplayHomeAsUpEnabled(true);
							botonHome=false;
						}
					}


				}
				else{
					if(nuevoModo == ConstantesDietetic.MODO_READ){
						toolbarTipo = "toolbar_atras_modificar.xml";

					}
					else{
						toolbarTipo = "toolbar_cancelar_confirmar.xml";
					}
				}

			}
			else if (bSePuedeEliminar){
				toolbarTipo = "toolbar_atras_borrar.xml";
			}
			else{
				toolbarTipo = "toolbar_atras.xml";
			}



		}



		// Any branch that did not set the cancel icon gets the backspace icon.
		if (botonHome){

			if(ab!=null){
				ab.setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace);
				ab.setDisplayHomeAsUpEnabled(true);
			}
		}

		return toolbarTipo;
	}

	/**
	 * Back always reports RESULT_CANCELED, even after saves.
	 */
	@Override
	public void onBackPressed() {
        Log.d(TAG_LOG,"onBackPressed");
		setResult(RESULT_CANCELED);
        super.onBackPressed();
		finish();
	}

	
	//Implementación de ESCUCHADOR INTERFAZ
	@Override
	public void itemClick(String nombreView, int id, int posId, byte idTipoElemento) {
		// Opens the detail activity for a tapped element by building the class name from
		// nombreView.
		Log.d(TAG_LOG,"itemClick");
		Intent intent;
		try {
			// nombreView must include the subpackage path after "com.miretix.dietetic.". For example,
			// "a.B" resolves to com.miretix.dietetic.a.BActivity. An unknown name only prints the
			// stack trace and nothing opens.
			String nombreCualificadoClase = "com.miretix.dietetic." + nombreView + "Activity";
			Class<?> clazz;
			clazz = Class.forName(nombreCualificadoClase);
	
			intent = new Intent(MenuHoyActivity.this,clazz);
			// The detail activity receives the element id and the menu-search mode; request code
			// 1.
			intent.putExtra(PARAM_ID, id);
			intent.putExtra(PARAM_BUSCADOR, ConstantesDietetic.BUSCADOR_DE_MENU);
			
			startActivityForResult(intent, 1);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
    }

	/**
	 * Long press opens the context menu outside read mode; in read mode it shows a hint to press
	 * the pencil first.
	 */
	@Override
	public void onLongClick(View view, int id) {

		if (bDebug){
			Toast.makeText(MenuHoyActivity.this, "Pulsado un clic larrrrgo..." + id, Toast.LENGTH_SHORT).show();
		}

		if (paramModo != ConstantesDietetic.MODO_READ) {
			this.openContextMenu(view);
		}
		else{
			Toast.makeText(MenuHoyActivity.this, this.getString(R.string.pulse_lapiz_para_anadir), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Called when a fragment adds an element. Marking the screen as changed lets action_ok and
	 * action_done save, and 0 makes actualizarEnergia recompute every total.
	 */
	@Override
	public void itemAnadido(int num) {
		Log.d(TAG_LOG,"Redimensionamos layout");

		//Así marco que he cambiado algo en el detalle de menú
		bGrabarPorModificacion = true;
		
		//De todo tenemos que actualizar. Ya que no conocemos tipo.
		actualizarEnergia((byte) 0);
	}
	

	/**
	 * Only MENU or 0 refreshes the totals. They are computed over the whole DTO, all six moments,
	 * and each is rounded before display.
	 */
	@Override
	public void actualizarEnergia(byte tipoElementoActualizar) {

		if (tipoElementoActualizar == ConstantesDietetic.MENU || tipoElementoActualizar == 0){
			Hashtable<Byte, Double> hashTotales = ServicioElemento.calcularTotalAportes(agendaComidaDto);

			txtProteinas.setText("" + Utilidades.redondear(hashTotales.get(ConstantesDietetic.CTE_PROTEINAS)));
			txtGrasas.setText("" + Utilidades.redondear(hashTotales.get(ConstantesDietetic.CTE_GRASAS)));
			txtHidratos.setText("" + Utilidades.redondear(hashTotales.get(ConstantesDietetic.CTE_HIDRATOS)));
			txtEnergia.setText("" + Utilidades.redondear(hashTotales.get(ConstantesDietetic.CTE_ENERGIA)));

		}
	}

	@Override
	public void redimensionarComponente(byte idMomento, int sumarNumElementos) {
		Log.d(TAG_LOG, "redimensionarComponente desde MenuHoyActivity " + idMomento);

		// Fragments report a one-based moment. Only the moment on the visible page (current item +
		// 1) triggers a resize, so edits on hidden pages do not change the height. The resize takes
		// the zero-based page.
		if (idMomento == mViewPager.getCurrentItem() + 1){
			// With page 2 visible, a report for moment 3 passes byte 2 on, and a report for moment
			// 4 is ignored.
			redimensionarComponente2((byte) (idMomento - 1), sumarNumElementos);
		}

	}

	/**
	 * Sets the pager height from the largest element count for the page's moment, plus any pending
	 * additions. Each element takes 152 pixels on top of a fixed 129 + 251 = 380. Three elements
	 * give 3 * 152 + 380 = 836; with one pending, four give 988. Both the pager and its container
	 * get the height, and requestLayout applies it.
	 */
	public void redimensionarComponente2(byte idMomento, int sumarNumElementos) {
		Log.d(TAG_LOG, "redimensionarComponente desde MenuHoyActivity " + idMomento);

		int tamano_item = 152;
		// Moments start at 1, so page 0 asks for moment 1.
		Byte idMomentoPosItem = Integer.valueOf(idMomento +1).byteValue();//Sumo 1 ya que los momentos de día empiezan en 1.
		int elementos = ServicioElemento.maximoElementos(agendaComidaDto, idMomentoPosItem) + sumarNumElementos;

		int tamano_inicial = 129;

		Integer intDimension = elementos * 1  * tamano_item + tamano_inicial + 251;
		mViewPager.getLayoutParams().height = intDimension;
		linearViewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (elementos * 1  * tamano_item + tamano_inicial + 251)));
		linearViewPager.requestLayout();
	}

}
