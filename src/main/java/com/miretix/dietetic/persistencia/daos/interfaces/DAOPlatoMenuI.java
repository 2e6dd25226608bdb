package com.miretix.dietetic.persistencia.daos.interfaces;

import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.negocio.dtos.DtoPlatoMenu_ParaTablaMenu;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.PlatoMenuEntity;

import java.util.List;

/**
 * DAO for PlatoMenuEntity, the link between a menu and a plato. consultar and existePlatoEnMenu
 * address a row by idMenu and idPlato only, while the list and bulk-delete methods also filter by
 * a Byte idMomentoDia, which holds at most 127. consultarListaPlatoMenuPorIdMenu takes idMenu as
 * int, so a null Integer throws NullPointerException on unboxing; iModo is also a primitive int.
 * eliminarListaIds receives the ids as one String, not a collection. eliminarTodosLosPlatosDelMenu
 * returns a long count, so 0 means no plato matched for that menu and momentoDia. The
 * obtener...pasandole_cantidad_unidad methods take cantidad as Double and idUnidad as Byte, so a
 * row can be built for values the caller holds before insertar or modificar. Method shapes mirror
 * DAOAlimentoMenuI, with idPlato in place of idAlimento.
 */
public interface DAOPlatoMenuI {

    /**
     * Insertar
     * @param conexion
     * @param platoMenu
     * @return 
     * @throws java.lang.Exception
     */
    public PlatoMenuEntity insertar(ConexionI conexion, PlatoMenuEntity platoMenu) throws Exception;
    
    /**
     * Modificar
     * @param conexion
     * @param platoMenu
     * @return 
     * @throws java.lang.Exception
     */
    public PlatoMenuEntity modificar(ConexionI conexion, PlatoMenuEntity platoMenu) throws Exception;
    
    /**
     * Eliminar
     * @param conexion
     * @param platoMenu
     * @return 
     * @throws java.lang.Exception
     */
    public PlatoMenuEntity eliminar(ConexionI conexion, PlatoMenuEntity platoMenu) throws Exception;
    
    /**
     * Consultar
     * @param conexion
     * @param idPlato
     * @param idMenu
     * @return 
     * @throws java.lang.Exception
     */
    public PlatoMenuEntity consultar(ConexionI conexion, Integer idPlato, Integer idMenu) throws Exception;
    
    /**
     * Obtener Existencia de un plato en un menu
     * @param conexion
     * @param idPlato
     * @param idMenu
     * @return 
     * @throws java.lang.Exception
     */
    public boolean existePlatoEnMenu(ConexionI conexion, Integer idPlato, Integer idMenu) throws Exception;
    
    /**
     * Eliminar lista de platos
     * @param conexion
     * @param idMenu
     * @param idMomentoDia
     * @param ids
     * @return 
     * @throws java.lang.Exception
     */
    public long eliminarListaIds(ConexionI conexion, Integer idMenu, Byte idMomentoDia, String ids) throws Exception;
    
    /**
     * Elimina Todos los platos del menu servido en idMenu
     * de un momentoDia servido en idMomentoDia
     * @param conexion
     * @param idMenu
     * @param idMomentoDia
     * @return Cantidad de platos eliminados
     * @throws java.lang.Exception
     */
    public long eliminarTodosLosPlatosDelMenu(ConexionI conexion, Integer idMenu, Byte idMomentoDia) throws Exception;
    
    /**
     * Obtiene la lista de platosMenu que pertenecen
     * al menu servido en el parametro
     * y tienen los atributos deseados
     * @param conexion
     * @param idMenu
     * @param idMomentoDia
     * @return
     * @throws java.lang.Exception
     */
    public List<PlatoMenuEntity> consultarListaPlatoMenuPorIdMenu(ConexionI conexion, 
            int idMenu, Byte idMomentoDia) throws Exception;
    
    /**
     * Obtiene representaciones DtoPlatoMenu_ParaTablaMenu de
     * platos que pertenecen al menu servido en el parametro
     * y tienen los atributos deseados
     * @param conexion
     * @param idMenu
     * @param idMomentoDia
     * @return
     * @throws java.lang.Exception
     */
    public List<DtoPlatoMenu_ParaTablaMenu> obtenerListaDtoPlatoMenu_ParaTablaMenu_pasandole_idMenu(
            ConexionI conexion, Integer idMenu, Byte idMomentoDia) throws Exception;
    
    /**
     * Obtiene una representacion DtoPlatoMenu_ParaTablaMenu usando los
     * parametros enviados.
     * Se usa en la funcionalidad para agregar o modificar
     * un Plato en la Tabla de Menu
     * @param conexion
     * @param idPlato
     * @param idMenu
     * @param cantidad
     * @param idUnidad
     * @param idMomentoDia
     * @param iModo
     * @return
     * @throws java.lang.Exception
     */
    public DtoPlatoMenu_ParaTablaMenu obtenerDtoPlatoMenu_ParaTablaMenu_pasandole_cantidad_unidad(
            ConexionI conexion, Integer idPlato, Integer idMenu, Double cantidad, 
            Byte idUnidad, Byte idMomentoDia, int iModo) throws Exception;
    
    /**
     * Obtiene una lista de platos representados por
     * DtoElemento_ParaTabla que pertenecen al menu servido en el parametro
     * @param conexion
     * @param idMenu
     * @param idMomentoDia
     * @return
     * @throws java.lang.Exception
     */
    public List<DtoElemento_ParaTabla> obtenerListaDtoElemento_ParaTabla_pasandole_idMenu(
            ConexionI conexion, Integer idMenu, Byte idMomentoDia) throws Exception;

    /**
     * Obtiene una representacion DtoElemento_ParaTabla usando los
     * parametros enviados.
     * Se usa en la funcionalidad para agregar o modificar
     * un Plato en la Tabla de Menu
     * @param conexion
     * @param idPlato
     * @param idMenu
     * @param cantidad
     * @param idUnidad
     * @param idMomentoDia
     * @param iModo
     * @return
     * @throws java.lang.Exception
     */
    public DtoElemento_ParaTabla obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(
            ConexionI conexion, Integer idPlato, Integer idMenu, Double cantidad, 
            Byte idUnidad, Byte idMomentoDia, int iModo) throws Exception;
    
}
