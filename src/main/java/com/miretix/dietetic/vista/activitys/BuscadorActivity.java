/*
 * Hosts a tabbed search screen for foods and dishes. The launching intent picks which list
 * fragments the pager shows, the toolbar search view sends a submitted query to the fragment on
 * the current tab, and list clicks come back through itemClick. In add mode a click opens a
 * quantity dialog, and a positive answer becomes this activity's result. Otherwise the click, like
 * the floating button, opens a detail activity found by class name. Results from those child
 * activities or from the dialog decide whether the screen closes and what it hands back to its
 * caller.
 */
package com.miretix.dietetic.vista.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.R;
import com.miretix.dietetic.vista.listeners.OnFragmentInteractionListenerI;

/**
 * Activity del buscador de alimentos y platos
 */
public class BuscadorActivity extends AppCompatActivity implements OnFragmentInteractionListenerI,
        SeleccionarCantidadFragment.AvisoDialogListenerI {
	
	/*
	 * CONSTANTES
	 */
	// PARAMETROS DE ENTRADA
	public static final String PARAM_VISUALIZAR_BUSCADOR = "buscador";
	/**
	 * Intent extra keys read in onCreate and also written on the intents sent to the detail
	 * activities, so both sides must use these same strings.
	 */
	public static final String PARAM_ID = "id";
	public static final String PARAM_ID_USUARIO = "idUsuario";
	public static final String PARAM_POS_ID = "posId";
	public static final String PARAM_PULSADO_DESDE_MENU = "pulsado_desde_menu";
	public static final String PARAM_OPCION_ANADIR = "anadir";
	// TIPOS ACTIVITY RESULT
	public static final int DIALOG_FRAGMENT_SELECCIONAR_CANTIDAD = 0;
	public static final int ANADIR_ELEMENTO = 1;
	public static final int DIALOG_RETORNO_ACTIVITY_ALIMENTOS = 2;
	public static final int PULSADO_DESDE_MENU = 3;
	
	// LOG
	private static final String TAG_LOG = BuscadorActivity.class.getSimpleName();
	
	// VIEW
	private ViewPager mViewPager;
	// CONTROL TABS
	private MiPagerAdapter adapter;
	// PARAMETROS ENTRADA
	private int paramVisualizarBuscadorDe;
	private Integer paramId;
	private Integer paramIdUsuario;
	/**
	 * paramAnadir switches between add mode (a click asks for a quantity, home shows a back arrow)
	 * and browse mode (a click opens the detail view, home shows the menu icon).
	 */
	private boolean paramAnadir;
	private boolean paramPulsadoDesdeMenu;
	// PARAMETROS SALIDA
	public int paramModo;
	//LISTENER(S)
    OnFragmentInteractionListenerI mListener2;
	
	/*
	 * SOBREESCRIBIMOS EL METODO ONCREATE
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		Log.d(TAG_LOG,"onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buscador);
		
		/*
		 * LEEMOS LOS PARAMETROS DE ENTRADA
		 */
		paramVisualizarBuscadorDe = this.getIntent().getExtras().getInt(PARAM_VISUALIZAR_BUSCADOR, ConstantesDietetic.BUSCADOR_DE_ALIMENTOS);
		// Each default applies only to a missing key inside an existing bundle, because
		// getExtras() returns null when the intent has no extras; the launching intent must carry
		// at least one extra.
		paramId = this.getIntent().getExtras().getInt(PARAM_ID, 0);
		paramIdUsuario = this.getIntent().getExtras().getInt(PARAM_ID_USUARIO, ConstantesDietetic.ID_USUARIO_INVITADO);
		paramAnadir = this.getIntent().getExtras().getBoolean(PARAM_OPCION_ANADIR, false);
		paramPulsadoDesdeMenu = this.getIntent().getExtras().getBoolean(PARAM_PULSADO_DESDE_MENU, false);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
		
		/*
		 * DEFINIMOS LAS VISTAS
		 */
		TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        adapter = new MiPagerAdapter(getSupportFragmentManager());
        
        /*
         * DEFINIMOS LOS TABS (1: SOLO ALIMENTOS, 2: SOLO PLATOS, 3: ALIMENTOS Y PLATOS)
         */
        switch(paramVisualizarBuscadorDe){
        	// Tab order fixes the pager positions: in menu mode food is page 0 and dishes page 1,
        	// which the floating button relies on. A value matching no case adds no tab and no
        	// fragment.
        	case ConstantesDietetic.BUSCADOR_DE_ALIMENTOS:
	        	tabs.addTab(tabs.newTab().setText(R.string.buscador_tab_alimentos).setIcon(R.drawable.ic_menu_p));
        		adapter.addFragment(BuscadorAlimentosFragment.newInstance(paramIdUsuario),
        				getString(R.string.buscador_tab_alimentos));
        		break;
        	case ConstantesDietetic.BUSCADOR_DE_PLATOS:
        		tabs.addTab(tabs.newTab().setText(R.string.buscador_tab_platos).setIcon(R.drawable.ic_menu_p));
        		adapter.addFragment( BuscadorPlatosFragment.newInstance(paramIdUsuario),
        				getString(R.string.buscador_tab_platos));
        		break;
        	case ConstantesDietetic.BUSCADOR_DE_MENU:
        		tabs.addTab(tabs.newTab().setText(R.string.buscador_tab_alimentos).setIcon(R.drawable.ic_menu_p));
        		adapter.addFragment(BuscadorAlimentosFragment.newInstance(paramIdUsuario),
        				getString(R.string.buscador_tab_alimentos));
        		tabs.addTab(tabs.newTab().setText(R.string.buscador_tab_platos).setIcon(R.drawable.ic_menu_p));
        		adapter.addFragment( BuscadorPlatosFragment.newInstance(paramIdUsuario),
        				getString(R.string.buscador_tab_platos));
        		break;
        }
        // The pager gets its adapter first, and then the tab layout is linked to it so that tab
        // selection and swiping stay in step.
        mViewPager.setAdapter(adapter);
        tabs.setupWithViewPager(mViewPager);
        
        /*
		 * DEFINIMOS LA ACCION PARA CREAR NUEVO
		 */
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Chooses the detail screen. The mode fixes it, or in menu mode the current page
            	// does (0 is food, 1 is dishes). If the name stays empty, the click does nothing.
            	String nombreView=""; 
            	if(paramVisualizarBuscadorDe==ConstantesDietetic.BUSCADOR_DE_ALIMENTOS){
            		nombreView = "AlimentoDetalle";
            	}else if(paramVisualizarBuscadorDe==ConstantesDietetic.BUSCADOR_DE_PLATOS){
            		nombreView = "PlatoDetalle";
            	}else if(paramVisualizarBuscadorDe==ConstantesDietetic.BUSCADOR_DE_MENU){
            		if(mViewPager.getCurrentItem()==0){
            			nombreView = "AlimentoDetalle";
            		}else if(mViewPager.getCurrentItem()==1){
            			nombreView = "PlatoDetalle";
            		}
            	}
            	if(!"".equals(nombreView)){
                	//CARGAR VISTA EDICION
            		try {
						// Builds the class name by reflection, e.g.
						// "com.miretix.dietetic.vista.activitys.AlimentoDetalleActivity". Renaming
						// those activities only shows up here as a stack trace at run time.
						String nombreCualificadoClase="com.miretix.dietetic.vista.activitys."+nombreView+"Activity";
						@SuppressWarnings("rawtypes")
						Class clazz = Class.forName(nombreCualificadoClase);
	            		Intent intent = new Intent(getBaseContext(), clazz);
	            		// Asks the detail screen for a new record (ID_NUEVO) with position -1
	            		// because no list row backs it; a RESULT_OK from it closes this search
	            		// screen in onActivityResult.
	            		intent.putExtra(BuscadorActivity.PARAM_ID, ConstantesDietetic.ID_NUEVO);
	                	intent.putExtra(BuscadorActivity.PARAM_ID_USUARIO, paramIdUsuario);
	                	intent.putExtra(BuscadorActivity.PARAM_PULSADO_DESDE_MENU, paramPulsadoDesdeMenu);
	                	intent.putExtra(BuscadorActivity.PARAM_POS_ID, -1);
	            		startActivityForResult(intent, DIALOG_RETORNO_ACTIVITY_ALIMENTOS);
					} catch (ClassNotFoundException e) {
						// A missing class is only printed, so the button then has no visible
						// effect.
						e.printStackTrace();
					}
            	}
            }
        });
        
        /*
         * ACTIVAMOS EL BOTON HOME EN LA ACTION BAR
         */
    	ActionBar ab = getSupportActionBar();
    	if (ab != null) {
    		// Both modes enable the home button, which onOptionsItemSelected handles as
    		// android.R.id.home; only the icon differs.
    		if ( paramAnadir ) {
                // anadimos
    			ab.setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace);
    			ab.setDisplayHomeAsUpEnabled(true);
            } else {
            	// mostrar
            	ab.setHomeAsUpIndicator(R.drawable.ic_menu);
                ab.setDisplayHomeAsUpEnabled(true);
            }
    	}
	}
	
	/*
	 * SOBREESCRIBIMOS EL METODO ONCREATEOPTIONSMENU
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.d(TAG_LOG,"onCreateOptionsMenu");
		getMenuInflater().inflate(R.menu.submenu_toolbar_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // The search view starts collapsed to an icon; iniSearchView then styles its text and
        // close icon and attaches the listeners.
        searchView.setIconifiedByDefault(true);
        iniSearchView(searchView);
        return true;
	}
	
	/*
	 * INICIAR LA BUSQUEDA Y EL FILTRO DEL RESULTADO
	 */
	BuscadorAlimentosFragment buscadorAlimentosFragment;
	BuscadorPlatosFragment buscadorPlatosFragment;
	private void iniSearchView(SearchView searchView) {
        searchView.setQueryHint(getResources().getString(R.string.buscador_search));
        
        // ATRIBUTOS DEL TEXTO PARA ESCRIBIR
        AutoCompleteTextView searchText = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(ContextCompat.getColor(this, R.color.colorEstrellaProgressTint));
        searchText.setHintTextColor(ContextCompat.getColor(this, R.color.colorEstrellaProgressTint));       
        
        // ATRIBUTOS DE LA ICONO CERRAR
        ImageView img_search_close = (ImageView) searchView.findViewById(R.id.search_close_btn);
        img_search_close.setImageResource(R.drawable.ic_close);
        
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				
				// Sends the submitted query to the fragment on the current page through
				// setAdapter(query, ""). In the single-list modes the mode fixes the cast; in menu
				// mode the instanceof checks choose the type. Returning false leaves the
				// SearchView's default submit handling in place.
				switch(paramVisualizarBuscadorDe){
	        	case ConstantesDietetic.BUSCADOR_DE_ALIMENTOS:
	        		buscadorAlimentosFragment = (BuscadorAlimentosFragment) adapter.getItem(mViewPager.getCurrentItem());
	        		buscadorAlimentosFragment.setAdapter(query, "");
	        		break;
	        	case ConstantesDietetic.BUSCADOR_DE_PLATOS:
	        		buscadorPlatosFragment = (BuscadorPlatosFragment) adapter.getItem(mViewPager.getCurrentItem());
	        		buscadorPlatosFragment.setAdapter(query, "");
	        		break;
	        	case ConstantesDietetic.BUSCADOR_DE_MENU:
	        		if(adapter.getItem(mViewPager.getCurrentItem()) instanceof BuscadorAlimentosFragment){
	        			buscadorAlimentosFragment = (BuscadorAlimentosFragment) adapter.getItem(mViewPager.getCurrentItem());
		        		buscadorAlimentosFragment.setAdapter(query, "");
	        		}else if(adapter.getItem(mViewPager.getCurrentItem()) instanceof BuscadorPlatosFragment){
	        			buscadorPlatosFragment = (BuscadorPlatosFragment) adapter.getItem(mViewPager.getCurrentItem());
		        		buscadorPlatosFragment.setAdapter(query, "");
	        		}
	        		break;
	        	}
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Returning true marks each text change as handled; the lists are only refreshed
				// on submit, not while typing.
				if(newText.length()>=ConstantesDietetic.LONGITUD_MINIMA_BUSCADOR){
				}
				return true;
			}
		});
        
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				// Returning false lets the SearchView run its default close behaviour.
				return false;
			}
		});
        // onSuggestionSelect returns false, so selection keeps the default handling;
        // onSuggestionClick returns true, which claims the click so the SearchView takes no
        // default action.
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
			@Override
			public boolean onSuggestionSelect(int position) {
				
				return false;
			}

			@Override
			public boolean onSuggestionClick(int position) {
				return true;
			}
		});
	}
	
	@Override
	public void onBackPressed(){
		Log.d(TAG_LOG,"onBackPressed");
		// Sets the cancelled result before the default back handling finishes the activity, so the
		// caller receives RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
		finish();
	}
	
	/*
	 * SOBREESCRIBIMOS EL METODO ONOPTIONSITEMSELECTED
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(TAG_LOG,"onOptionsItemSelected");
		switch (item.getItemId()) {
		// EN CASO DE PULSAR SOBRE EL BOTON 'HOME'
		case android.R.id.home:
			// Home closes the screen without setting a result; the call still falls through to
			// super at the end.
			finish();
			this.onResume();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/*
	 * METODO PARA MOSTRAR EL SELECTOR DE CANTIDAD CUANDO AÑADIMOS UN ALIMENTO/PLATO A UN MENU
	 */
	private void mostrarDialogoIntroducirCantidad(int idElemento, Double cantidad, byte idTipoElemento){
		// Shows the quantity dialog with the support fragment manager; the answer arrives in
		// onDialogPositiveClick or onDialogNegativeClick.
		FragmentManager fragmentManager = getSupportFragmentManager();
        SeleccionarCantidadFragment.newInstance(idElemento, cantidad, idTipoElemento)
        	.show(fragmentManager, "SeleccionarCantidadFragment");
	}
	
	/*
	 * CLICK SOBRE UN ELEMENTO DE LA LISTA
	 */
	@Override
	public void itemClick(String nombreView, int id, int posId, byte idTipoElemento) {
		// In add mode the chosen element goes to the quantity dialog starting at 0.0. In browse
		// mode "<nombreView>Activity" is opened; for example, "AlimentoDetalle" from the food
		// adapter resolves to AlimentoDetalleActivity.
		if(paramAnadir){ //NUEVO
			Log.d(TAG_LOG, "itemClick-anadir");
			//AÑADIMOS EL ELEMENTO SELECCIONADO AL MOMENTO DEL DIA DEL MENU -- CANTIDAD 0 POR DEFECTO
			mostrarDialogoIntroducirCantidad(id, 0.0, idTipoElemento);
		} else { //editar
			Log.d(TAG_LOG,"itemClick-mostrar-alimento");
			//CARGAR VISTA
        	try {
				String nombreCualificadoClase="com.miretix.dietetic.vista.activitys."+nombreView+"Activity";
				@SuppressWarnings("rawtypes")
				Class clazz = Class.forName(nombreCualificadoClase);
				Intent intent = new Intent(this, clazz);
				intent.putExtra(BuscadorActivity.PARAM_ID, id);
				intent.putExtra(BuscadorActivity.PARAM_ID_USUARIO, paramIdUsuario);
				// The row position goes to the detail screen with the id; unlike the floating
				// button, PARAM_PULSADO_DESDE_MENU is not sent here.
				intent.putExtra(BuscadorActivity.PARAM_POS_ID, posId);
				startActivityForResult(intent, DIALOG_RETORNO_ACTIVITY_ALIMENTOS);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	/*
	 * CLICK CONTINUADO SOBRE UN ELEMENTO DE LA LISTA
	 */
	@Override
	public void onLongClick(View view, int id) {
		
	}
	
	/*
	 * SE AÑADIO UN NUEVO ELEMENTO
	 */
	@Override
	public void itemAnadido(int num) {
		Log.d(TAG_LOG,"Redimensionamos layout");
	}
	
	@Override
	public void actualizarEnergia(byte tipoElementoActualizar) {
		
	}

	/*
	 * REDIMENSIONAMOS EL COMPONENTE ANDIADIENDO O ELIMINANDO UN NUEVO ELEMENTO
	 */
	@Override
	public void redimensionarComponente(byte idMomento, int sumarNumElementos) {
		Log.d(TAG_LOG, "redim");
		// mListener2 is package-visible and is not assigned in this class, so the resize is
		// forwarded only when another class has set it.
		if (mListener2 != null) {
			mListener2.redimensionarComponente(idMomento, sumarNumElementos);
		}
	}
	
	/*
	 * CAPTURAR LA RESPUESTA DE ACTIVITYS, BROADCAST, FRAGMENT
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// PULSADO_DESDE_MENU and DIALOG_FRAGMENT_SELECCIONAR_CANTIDAD pass the returned data on
		// and close the screen. DIALOG_RETORNO_ACTIVITY_ALIMENTOS closes without setting a result.
		// Any result other than RESULT_OK leaves the screen open.
		super.onActivityResult(requestCode, resultCode, data);
		
		
		switch (requestCode) {
		case PULSADO_DESDE_MENU:
			if(resultCode == RESULT_OK){
				// When this activity is embedded in a parent activity, the result is set on the
				// parent so it reaches whoever launched that parent.
				if(getParent()==null){
					setResult(RESULT_OK, data);
				} else {
					getParent().setResult(RESULT_OK, data);
				}
				finish();
			}
			break;
		case DIALOG_RETORNO_ACTIVITY_ALIMENTOS:
			if(resultCode == RESULT_OK){
				finish();
			}
			break;
		case DIALOG_FRAGMENT_SELECCIONAR_CANTIDAD:
			if(resultCode == RESULT_OK){
				if(getParent()==null){
					setResult(RESULT_OK, data);
				} else {
					getParent().setResult(RESULT_OK, data);
				}
				finish();
			}
			break;
		}
	}
	
	/*
	 * CAPTURAR LA RESPUESTA DE SELECCION DE CANTIDAD
	 */
	@Override
	public void onDialogPositiveClick(DialogFragment dialog, Intent data) {
		// The dialog's intent becomes the result (on the parent when embedded) and the screen
		// closes. A negative click closes without setting a result, so the caller gets Android's
		// default RESULT_CANCELED.
		if(getParent()==null){
			setResult(RESULT_OK, data);
		} else {
			getParent().setResult(RESULT_OK, data);
		}
		finish();
	}
	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		//TERMINAMOS LA VENTANA
		finish();
	}
}
