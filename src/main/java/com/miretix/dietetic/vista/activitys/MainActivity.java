package com.miretix.dietetic.vista.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.R;

/**
 * Clase que a partir de la cual se realiza todas las gestiones con la aplicación,
 * consta de un NavigationView en el que se esta presente todos las secciones a las que se
 * puede acceder.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    //************************************************************************************
    // ATRIBUTOS DE CLASE
    //************************************************************************************
    private static final String TAG_LOG = MainActivity.class.getSimpleName();
    /**
     * Kept so menu selection and Back can close the drawer.
     */
    private DrawerLayout drawerLayout;
    /**
     * The guest id is used when no id arrives through the intent.
     */
    private Integer idUsuarioSesion = ConstantesDietetic.ID_USUARIO_INVITADO; //100 seria el id por defecto del usuario invitado

    //************************************************************************************
    // PARAMETROS PASE A OTRAS VENTANAS
    //************************************************************************************
    public static final String PARAM_ID_USUARIO = "idUsuario";
    /**
     * The key under which the chosen option's number is sent to the opened activity.
     */
    public static final String PARAM_BUSCADOR = "buscador";
    /**
     * A compile-time constant, so every if (DEBUG) log call is dropped when it is false.
     */
    private static final boolean DEBUG = true;

    //************************************************************************************
    // ON CREATE
    //************************************************************************************
    /**
     * Función que se ejecuta al crear la actividad; inicializa la vista, el toolbar
     * y el menú lateral.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (DEBUG) {
            Log.d(TAG_LOG, "onCreate");
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.inicio_principal);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.menu_menu_mi_resumen);

        // The extras can be missing, for example when the activity is started without them, and
        // then the guest id stays.
        if (getIntent() != null && getIntent().getExtras() != null) {
            //Recogemos el idUsuarioSesion que encontramos vía intent, 100 seria el id por defecto del usuario invitado
            idUsuarioSesion = getIntent().getExtras().getInt(PARAM_ID_USUARIO, ConstantesDietetic.ID_USUARIO_INVITADO);
        }
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // TODO: gestionar controladores de eventos para el menú en el toolbar
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            /**
             * evento que se produce cuando el menu se cierra
             */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /**
             * evento que se produce cuando el menu se encuentra abierto
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // The toggle has to receive drawer events to animate the toolbar icon.
        drawerLayout.addDrawerListener(toggle);
        // Draws the toolbar icon to match the drawer's current open or closed state.
        toggle.syncState();


        //Añadimos el controlador de eventos al seleccionar una opción del menu
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        if (navigationView != null) {
            // This call replaces any listener set before it. This one marks the item, runs
            // seleccionOpcionMenuItem and closes the drawer.
            navigationView.setNavigationItemSelectedListener(
                    new NavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(MenuItem menuItem) {
                            menuItem.setChecked(true);
                            seleccionOpcionMenuItem(menuItem);
                            drawerLayout.closeDrawers(); //Close drawer
                            return true;
                        }
                    });
        }


    }//end onCreate

    //************************************************************************************
    // ON START
    // "El sistema llama a este método cuando la actividad se hace visible para el usuario."
    //************************************************************************************
    @Override
    protected void onStart() {
        if (DEBUG) Log.d(TAG_LOG, "onStart");
        super.onStart();
    }

    //************************************************************************************
    // ON RESUME
    // "El sistema la invoca justo antes de llamar a la actividad y el actividad se encuentra en la parte superior de la pila. En el estado reanudado es cuando la actividad interactúa con el usuario."
    //************************************************************************************
    @Override
    protected void onResume() {
        if (DEBUG) Log.d(TAG_LOG, "OnResume");
        super.onResume();
        if (drawerLayout != null) {
            // Opens the drawer on every resume, including when the user comes back from an
            // activity started from the menu.
            drawerLayout.openDrawer(GravityCompat.START);
        }

    }

    //************************************************************************************
    // ON STOP
    //"La actividad ya no es visible para el usuario, porque otra actividad se ha reanudado y ha vuelto a cubrirla."
    //************************************************************************************
    @Override
    protected void onStop() {
        if (DEBUG) Log.d(TAG_LOG, "OnStop");
        super.onStop();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (DEBUG) Log.d(TAG_LOG, "onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.submenu_toolbar, menu);
        return true;
    }

    /**
     * Maps each drawer item to an activity and passes the session user id along. Options 1 and 2
     * open the same BuscadorActivity and differ only in PARAM_BUSCADOR. MisDatosActivity receives
     * no PARAM_BUSCADOR.
     */
    public boolean seleccionOpcionMenuItem(MenuItem menuItem) {
        if (DEBUG) Log.d(TAG_LOG, "seleccionOpcionMenuItem");
        switch (menuItem.getItemId()) {
            case R.id.nav_menu_menu_hoy:
                //obtenemos el nombre de la Activity que deseamos abrir.
                try {
                    String nombreCualificadoClase = "com.miretix.dietetic.vista.activitys.MenuHoyActivity";

                    //al puntero clazz se le asiganará el Class que apunte en este caso al nombre de la clase que se esta enviando como parametro.
                    Class<?> clazz = Class.forName(nombreCualificadoClase);

                    Intent intent = new Intent(this, clazz);
                    intent.putExtra(PARAM_BUSCADOR, ConstantesDietetic.BUSCADOR_DE_MENU);
                    intent.putExtra(PARAM_ID_USUARIO, idUsuarioSesion);

                    //Empezamos la nueva activity para mostrar las opciones al usuario
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_menu_alimentos:
                //obtenemos el nombre de la Activity que deseamos abrir.
                try {
                    String nombreCualificadoClase = "com.miretix.dietetic.vista.activitys.BuscadorActivity";

                    //al puntero clazz se le asiganará el Class que apunte en este caso al nombre de la clase que se esta enviando como parametro.
                    Class<?> clazz = Class.forName(nombreCualificadoClase);

                    Intent intent = new Intent(this, clazz);
                    intent.putExtra(PARAM_BUSCADOR, ConstantesDietetic.BUSCADOR_DE_ALIMENTOS);
                    intent.putExtra(PARAM_ID_USUARIO, idUsuarioSesion);

                    //Empezamos la nueva activity para mostrar las opciones al usuario
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_menu_platos:
                //obtenemos el nombre de la Activity que deseamos abrir.
                try {
                    String nombreCualificadoClase = "com.miretix.dietetic.vista.activitys.BuscadorActivity";

                    //al puntero clazz se le asiganará el Class que apunte en este caso al nombre de la clase que se esta enviando como parametro.
                    Class<?> clazz = Class.forName(nombreCualificadoClase);

                    Intent intent = new Intent(this, clazz);
                    intent.putExtra(PARAM_BUSCADOR, ConstantesDietetic.BUSCADOR_DE_PLATOS);
                    intent.putExtra(PARAM_ID_USUARIO, idUsuarioSesion);

                    //Empezamos la nueva activity para mostrar las opciones al usuario
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_menu_mi_peso:
                //obtenemos el nombre de la Activity que deseamos abrir.
                try {
                    String nombreCualificadoClase = "com.miretix.dietetic.vista.activitys.MiPesoActivity";

                    //al puntero clazz se le asiganará el Class que apunte en este caso al nombre de la clase que se esta enviando como parametro.
                    Class<?> clazz = Class.forName(nombreCualificadoClase);
                    Intent intent = new Intent(this, clazz);
                    intent.putExtra(PARAM_BUSCADOR, ConstantesDietetic.BUSCADOR_DE_MENU);
                    intent.putExtra(PARAM_ID_USUARIO, idUsuarioSesion);

                    //Empezamos la nueva activity para mostrar las opciones al usuario
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_menu_mis_datos:
                //obtenemos el nombre de la Activity que deseamos abrir.
                try {
                    String nombreCualificadoClase = "com.miretix.dietetic.vista.activitys.MisDatosActivity";

                    //al puntero clazz se le asiganará el Class que apunte en este caso al nombre de la clase que se esta enviando como parametro.
                    Class<?> clazz = Class.forName(nombreCualificadoClase);
                    Intent intent = new Intent(this, clazz);
                    intent.putExtra(PARAM_ID_USUARIO, idUsuarioSesion);

                    //Empezamos la nueva activity para mostrar las opciones al usuario
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            // TODO: otras opciones del menu
        }

        // Runs for every item id, including ones the switch does not handle.
        menuItem.setChecked(true);
        // The activity title becomes the chosen item's title even when no activity was started.
        setTitle(menuItem.getTitle());
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returns true without doing anything.
        return true;
    }

    @Override
    public void onBackPressed() {
        if (DEBUG) Log.d(TAG_LOG, "onBackPressed");
        //Es una llamada propia tras pulsar el botón back del móvil
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only a second Back leaves the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            //Cerramos
            super.onBackPressed();
            finish();
        }
    }


} // end class
